package app.deposit

/**
 * What a look-up of the pending deposit gives: a Deposit, or NoPendingDeposit when there is none.
 */
interface PendingDepositResult
