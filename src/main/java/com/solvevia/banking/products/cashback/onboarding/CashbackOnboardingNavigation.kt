/*
 * Builds the argument-free action directions that take the cashback onboarding flow to its next
 * destination.
 */
package com.solvevia.banking.products.cashback.onboarding

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.solvevia.banking.R

internal class CashbackOnboardingNavigation {
    companion object {
        @CheckResult
        fun createRoute(): NavDirections = ActionOnlyNavDirections(R.id.cashbackOnboardingAction)
    }
}
