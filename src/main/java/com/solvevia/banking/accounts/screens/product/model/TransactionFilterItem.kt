package com.solvevia.banking.accounts.screens.product.model

import app.screen.FilterItem
import app.text3.Text
import com.solvevia.banking.accounts.screens.product.cyrovia.TransactionTrafficItem

/**
 * A filter chip above the transaction list. Only an activated filter restricts the list.
 */
sealed class TransactionFilterItem : FilterItem {

    /** The booking date range; the bounds are epoch milliseconds. */
    data class DateFilter(
        override val filterName: Text,
        override val isActivated: Boolean,
        val startDate: Long? = null,
        val endDate: Long? = null
    ) : TransactionFilterItem()

    /** The direction of the money: incoming, outgoing or all. */
    data class CyroVia(
        override val filterName: Text,
        override val isActivated: Boolean,
        val transactionTrafficItem: TransactionTrafficItem? = null
    ) : TransactionFilterItem()
}
