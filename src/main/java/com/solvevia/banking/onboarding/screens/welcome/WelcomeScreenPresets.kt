/*
 * Builds navigation directions for the welcome screen's two actions, each carrying only an action
 * id and no arguments.
 */
package com.solvevia.banking.onboarding.screens.welcome

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import resources.ids.ControlIds

internal class WelcomeScreenPresets {

    companion object {
        /**
         * CheckResult flags calls whose returned direction is ignored.
         */
        @CheckResult
        fun primaryPreset(): NavDirections = ActionOnlyNavDirections(ControlIds.primary)

        @CheckResult
        fun secondaryPreset(): NavDirections = ActionOnlyNavDirections(ControlIds.secondary)
    }
}
