/*
 * Builds navigation directions to the login destination with a single boolean argument for the
 * change-password flow. `create` hides the private action class behind `NavDirections`, and the
 * action writes the flag into its argument bundle.
 */
package com.solvevia.banking.login.screens.logout

import android.os.Bundle
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import resources.ActionIds

class LogoutNavigation {

    companion object {
        @CheckResult
        fun create(
            isChangePasswordFlow: Boolean = false
        ): NavDirections = ToLoginFragmentAction(isChangePasswordFlow)
    }

    private data class ToLoginFragmentAction(
        private val isChangePasswordFlow: Boolean = false
    ) : NavDirections {
        override val actionId: Int = ActionIds.TO_LOGIN

        override val arguments: Bundle
            get() {
                // A fresh `Bundle` is made on every read.
                val result = Bundle()
                result.putBoolean("isChangePasswordFlow", isChangePasswordFlow)
                return result
            }

        // String form names the destination rather than this class
        override fun toString(): String = "ToLoginFragment(isChangePasswordFlow=$isChangePasswordFlow)"
    }
}
