/*
 * Creates argument-free navigation directions for the reset PIN action id, returning a new object
 * on each call.
 */
package com.solvevia.banking.login.screens.resetpin

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import resources.ActionIds

class ResetPinNavigation {
    companion object {
        @CheckResult
        fun createAction(): NavDirections = ActionOnlyNavDirections(ActionIds.RESET_PIN)
    }
}
