/*
 * Builds navigation directions that trigger the enrollment action with no arguments attached.
 */
package com.solvevia.banking.googlepay.screen.enrollment

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import resources.ActionIds

/**
 * Only the companion is used, so instances of this class carry no state.
 */
class GooglePayEnrollmentNavigation {

    companion object {
        /**
         * Creates the argument-free directions for the enrollment action.
         */
        @CheckResult
        fun create(): NavDirections = ActionOnlyNavDirections(ActionIds.enrollmentAction)

    }
}
