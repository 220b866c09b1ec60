/*
 * Builds the navigation action from transaction selection to the next step, which takes no
 * arguments; @CheckResult flags any caller that builds it without navigating.
 */
package com.solvevia.banking.chargeback.presentation.transactions.select

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import resources.DestinationIds

class SelectTransactionsNavigation {

    companion object {

        @CheckResult
        fun selectionDestination(): NavDirections = ActionOnlyNavDirections(DestinationIds.selection)
    }
}
