/*
 * Exposes one factory that builds an argument-free NavDirections for the change-landline action,
 * used by the fragment for mfa-blocked navigation.
 */
package com.solvevia.banking.customerdetails.presentation.changelandline

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import resources2.ViewIds

class ChangeLandlineNavigation {

    companion object {

        @CheckResult
        fun createRoute(): NavDirections = ActionOnlyNavDirections(ViewIds.changeLandlineAction)
    }
}
