package resetpin

/**
 * Events raised by the reset-PIN flow. OnError carries raw text, whereas ResetPinResult.Error
 * carries Text.
 */
internal sealed interface ResetPinAction {
    internal data class OnResetPinSuccess(val isUserSwitched: Boolean) : ResetPinAction

    internal data class OnError(val errorText: String) : ResetPinAction

    internal data class OnWebLinkClicked(val url: String) : ResetPinAction

    internal data object OnCaptchaChallengeUncompleted : ResetPinAction

    internal data object OnAppOutdated : ResetPinAction
}
