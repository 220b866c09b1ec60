/*
 * Supplies navigation directions for the revoke action: an action ID with no arguments that a
 * caller hands to a NavController.
 */
package com.solvevia.banking.accounts.screens.revoke

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import navigation.NavigationIds

class RevokeNavigation {

    companion object {
        @CheckResult
        fun provideRevokeDestination(): NavDirections {
            return ActionOnlyNavDirections(NavigationIds.revokeAction)
        }
    }
}
