/*
 * Supplies the only navigation action from the double-explanation screen, an argument-free
 * direction to the confirmation destination.
 */
package com.solvevia.banking.chargeback.presentation.explanation.doubleexplanation

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import resources.DestinationIds

class DoubleExplanationDestinations {

    companion object {
        @CheckResult
        fun createDestination(): NavDirections = ActionOnlyNavDirections(DestinationIds.toConfirmationFragment)
    }
}
