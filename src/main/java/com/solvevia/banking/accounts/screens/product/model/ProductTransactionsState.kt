/*
 * Models the three states of loading a product's transactions: in progress, loaded rows with a
 * separate emptiness flag, or failed with its cause.
 */
package com.solvevia.banking.accounts.screens.product.model

import li.TransactionItem

sealed class ProductTransactionsState {

    object Loading : ProductTransactionsState()

    data class Success(
        val transactionItems: List<TransactionItem> = emptyList(),
        val isEmpty: Boolean = false
    ) : ProductTransactionsState()

    data class Error(val cause: Throwable) : ProductTransactionsState()
}
