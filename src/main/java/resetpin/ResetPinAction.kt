/*
 * Actions of the reset PIN flow: success with a user-switch flag, error text, web link clicks, an
 * unfinished captcha and an outdated app.
 */
package resetpin

internal sealed interface ResetPinAction {
    data class OnResetPinSuccess(val isUserSwitched: Boolean) : ResetPinAction

    data class OnError(val errorText: String) : ResetPinAction

    data class OnWebLinkClicked(val url: String) : ResetPinAction

    data object OnCaptchaChallengeUncompleted : ResetPinAction

    data object OnAppOutdated : ResetPinAction
}
