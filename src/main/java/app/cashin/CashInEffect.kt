/*
 * One-off cash-in events: deposit success, failure with its throwable, MFA-blocked navigation, or
 * error haptic feedback.
 */
package app.cashin

sealed interface CashInEffect {

    data class SuccessEffect(val deposit: app.deposit.Deposit) : CashInEffect

    data class ErrorEffect(val throwable: Throwable) : CashInEffect

    data object NavigateToMfaBlockedEffect : CashInEffect

    data object HapticErrorEffect : CashInEffect
}
