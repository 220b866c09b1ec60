/*
 * Builds, through a companion factory, the navigation action that opens NavIds.Show3DSStart.
 */
package com.solvevia.banking.secure3d.screens.enrollment

import androidx.compose.runtime.internal.StabilityInferred as z_2
import androidx.navigation.ActionOnlyNavDirections as a_2
import androidx.navigation.NavDirections as o0_2
import androidx.annotation.CheckResult as j_2
import resources.NavigationIds as NavIds

@z_2(parameters = 0)
class EnrollmentScreen {

    companion object {
        /**
         * CheckResult flags callers that drop the result; each call builds a new action without
         * arguments.
         */
        @j_2
        fun createInitialState(): o0_2 = a_2(NavIds.Show3DSStart)
    }
}
