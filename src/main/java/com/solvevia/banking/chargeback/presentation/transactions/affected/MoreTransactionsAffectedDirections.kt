/*
 * Builds the navigation directions for the more-transactions screen. The two argument-less actions
 * wrap a destination id in ActionOnlyNavDirections. The select-transactions action also carries an
 * edit-mode flag in its arguments bundle.
 */
package com.solvevia.banking.chargeback.presentation.transactions.affected

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import chargeback.resources.Ids

internal class MoreTransactionsAffectedDirections {
    companion object {

        fun navigateToTransactions(): NavDirections =
            ActionOnlyNavDirections(Ids.DestinationIds.navigateToTransactions)

        fun navigateToSummary(): NavDirections =
            ActionOnlyNavDirections(Ids.DestinationIds.navigateToSummary)

        fun toSelectTransactions(isEditMode: Boolean): NavDirections =
            ToSelectTransactionsFragment(isEditMode)
    }

    private data class ToSelectTransactionsFragment(
        private val isEditMode: Boolean
    ) : NavDirections {

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    // The key "isEditMode" must match the argument name the destination reads. A
                    // new bundle is built on every access of arguments.
                    putBoolean("isEditMode", isEditMode)
                }
            }
        override val actionId: Int = Ids.DestinationIds.toSelectTransactionsFragment

    }
}
