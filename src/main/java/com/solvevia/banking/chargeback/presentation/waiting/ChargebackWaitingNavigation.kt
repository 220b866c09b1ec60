/*
 * Provides the two navigation actions the waiting screen uses, neither of which takes arguments:
 * one goes to the waiting destination and one to the result destination.
 */
package com.solvevia.banking.chargeback.presentation.waiting

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import resources.DestinationIds

class ChargebackWaitingNavigation {

    companion object {

        @CheckResult
        fun waitingDestination(): NavDirections = ActionOnlyNavDirections(DestinationIds.waiting)

        @CheckResult
        fun resultDestination(): NavDirections = ActionOnlyNavDirections(DestinationIds.result)
    }
}
