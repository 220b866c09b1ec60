/*
 * Supplies the navigation directions that leave the second-factor initialization screen: an
 * action-only target that carries no arguments.
 */
package com.solvevia.banking.onboarding.screens.garnorio

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import resources.ids.ControlIds

class SecondFactorInitFactories {

    companion object FactoryCompanion {
        /**
         * Building the directions does nothing alone, so callers must pass the result to navigate.
         */
        @CheckResult
        fun createFactory(): NavDirections = ActionOnlyNavDirections(ControlIds.nextStepAction)
    }
}
