/*
 * Wraps an account id and a flag in a private data class, so two actions with equal values compare
 * equal; each read of arguments builds a fresh Bundle from them.
 */
package com.solvevia.banking.broker.presentation.portfolio

import android.os.Bundle
import androidx.navigation.NavDirections
import broker.R
import com.solvevia.banking.api.core.model.common.Id

/** The portfolio menu's way to the depot's transactions. */
object BrokerTransactionsDirections {

    fun fromAccount(accountId: Id, isFromPortfolio: Boolean): NavDirections = ToTransactions(accountId, isFromPortfolio)

    private data class ToTransactions(private val accountId: Id, private val isFromPortfolio: Boolean) : NavDirections {
        override val actionId = R.id.toBrokerTransactions
        override val arguments: Bundle
            get() = Bundle().apply {
                // The destination reads both values by these exact keys, so renaming a key only
                // here breaks its lookup.
                putParcelable("accountId", accountId)
                putBoolean("isFromPortfolio", isFromPortfolio)
            }
    }
}
