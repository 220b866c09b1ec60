/*
 * Builds argument-free navigation actions that leave the change-email flow, each pointing at a
 * customer-details destination.
 */
package com.solvevia.banking.customerdetails.presentation.changeemail

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.annotation.CheckResult as Provides
import resources.R

class ChangeEmailDestinations {

    companion object {

        /**
         * Returns a new action on every call, using the action id reached after a successful email
         * update.
         */
        @Provides
        fun emailSuccessDestination(): NavDirections {
            return ActionOnlyNavDirections(
                R.id.changeMailEmailUpdateSuccessNavToCustomerDetails,
            )
        }

        @Provides
        fun settingsDestination(): NavDirections {
            return ActionOnlyNavDirections(
                R.id.globalActionNavToCustomerDetails,
            )
        }
    }
}
