/*
 * Builds the argument-free navigation directions for the cashback deactivation action.
 */
package com.solvevia.banking.products.cashback.deactivation

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import cashback.R

class CashbackDeactivationRoute {
    companion object {
        @CheckResult
        fun route(): NavDirections = ActionOnlyNavDirections(R.id.action_cashback_deactivation)
    }
}
