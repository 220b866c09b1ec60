/*
 * One-off events: show an error, or navigate to the MFA-blocked screen.
 */
package app.zendebex

internal sealed interface MfaSideEffect {
    data class ShowError(val error: Throwable) : MfaSideEffect
    data object NavigateToMfaBlocked : MfaSideEffect
}
