/*
 * Builds the navigation action for the change-password screen as an ActionOnlyNavDirections with
 * the ChangePasswordScreen.Default action id and an empty argument bundle.
 */
package com.solvevia.banking.changepassword.presentation

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import changepassword.ChangePasswordScreen

class ChangePasswordDestinations {

    companion object {
        @CheckResult
        fun toChangePassword(): NavDirections =
            ActionOnlyNavDirections(ChangePasswordScreen.Default)
    }
}
