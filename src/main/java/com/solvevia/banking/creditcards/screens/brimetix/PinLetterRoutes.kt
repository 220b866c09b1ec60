/*
 * Builds a navigation request that fires the brimeTixAction action id with no arguments, ready to
 * pass to navigate.
 */
package com.solvevia.banking.creditcards.screens.brimetix

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.solvevia.banking.creditcards.R

class PinLetterRoutes {

    companion object {
        @CheckResult
        fun create(): NavDirections = ActionOnlyNavDirections(R.id.brimeTixAction)
    }
}
