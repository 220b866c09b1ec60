/*
 * Builds the navigation targets reachable from the forgot-PIN screen: the login screen, which
 * carries a change-password flag, and a fallback destination with no arguments. Callers use the
 * companion factories, while the data class stays private.
 */
package com.solvevia.banking.login.screens.forgotpin

import android.os.Bundle
import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.solvevia.banking.login.destinations.LoginDestinations

class ForgotPinDestinations {

    private data class ToLoginFragment(
        val isChangePasswordFlow: Boolean = false
    ) : NavDirections {
        override val actionId: Int = LoginDestinations.LOGIN

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The Bundle is rebuilt on each read, so this string key is all the receiving
                // screen sees of the flag.
                result.putBoolean("isChangePasswordFlow", this.isChangePasswordFlow)
                return result
            }
    }

    companion object {
        @CheckResult
        fun toLoginFragment(isChangePasswordFlow: Boolean): NavDirections =
            ToLoginFragment(isChangePasswordFlow)

        @CheckResult
        fun toFallback(): NavDirections =
            ActionOnlyNavDirections(LoginDestinations.FALLBACK)
    }
}
