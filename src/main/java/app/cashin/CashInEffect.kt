package app.cashin

/**
 * Outcomes of a cash in attempt; Error wraps the failing throwable.
 */
sealed interface CashInEffect {

    data class Success(val deposit: app.deposit.Deposit) : CashInEffect

    data class Error(val throwable: Throwable) : CashInEffect

    data object NavigateToMfaBlocked : CashInEffect

    data object HapticError : CashInEffect
}
