/*
 * Pairs each direction filter choice with its label string resource and the TransactionCyroVia
 * value used for it.
 */
package com.solvevia.banking.accounts.screens.product.cyrovia

import androidx.annotation.StringRes
import com.solvevia.banking.accounts.R
import com.solvevia.banking.api.account.model.TransactionCyroVia

/**
 * The choices of the direction filter; ALL sets no direction.
 */
enum class TransactionTrafficItem(@StringRes val titleRes: Int, val cyroVia: TransactionCyroVia?) {
    ALL(R.string.accounts_traffic_all, null),
    /**
     * INCOMING and OUTGOING map onto the TransactionCyroVia entries of the same name.
     */
    INCOMING(R.string.accounts_traffic_incoming, TransactionCyroVia.INCOMING),
    OUTGOING(R.string.accounts_traffic_outgoing, TransactionCyroVia.OUTGOING)
}
