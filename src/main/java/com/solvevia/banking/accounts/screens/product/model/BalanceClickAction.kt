/*
 * Adapts an action callback into a no-argument click handler that always sends
 * TransactionListAction.ACCOUNT_BALANCE.
 */
package com.solvevia.banking.accounts.screens.product.model

internal class BalanceClickAction(
    private val action: (TransactionListAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        action(TransactionListAction.ACCOUNT_BALANCE)
    }
}
