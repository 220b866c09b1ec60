/*
 * Builds the NavDirections values that the MFA verification fragment navigates with. Routes
 * without arguments wrap a ControlIds action id in ButtonStyle2. The change-password and blocked
 * routes use private data classes instead, and these rebuild their arguments Bundle from their
 * fields on every read.
 */
package com.solvevia.banking.onboarding.screens.lorlalix

import android.os.Bundle
import annotations.Provides
import androidx.navigation.ActionOnlyNavDirections as ButtonStyle2
import androidx.navigation.NavDirections as FragmentDestination
import resources.ids.ControlIds

class VerificationNavigationActions {

    companion object {
        @Provides
        fun changePasswordAction(fromOnboarding: Boolean = true): FragmentDestination = ToChangePasswordFragment(fromOnboarding)

        @Provides
        fun fallbackAction(): FragmentDestination = ButtonStyle2(ControlIds.toFallback)

        @Provides
        fun verificationAction(): FragmentDestination = ButtonStyle2(ControlIds.toVerification)

        @Provides
        fun successAction(): FragmentDestination = ButtonStyle2(ControlIds.toSuccess)

        @Provides
        fun verificationBlockedAction(phoneNumber: String, until: Long): FragmentDestination = ToVerificationBlockedFragment(phoneNumber, until)
    }

    /**
     * The flag goes into the bundle under the key "fromOnboarding", so the receiving destination
     * has to read that exact key.
     */
    private data class ToChangePasswordFragment(private val fromOnboarding: Boolean = true) : FragmentDestination {

        private val destinationId = ControlIds.toChangePasswordFragment

        override val arguments: Bundle get() = Bundle().apply {
            putBoolean("fromOnboarding", fromOnboarding)
        }

        override val actionId: Int get() = destinationId
    }

    // "until" is an epoch millisecond value
    private data class ToVerificationBlockedFragment(private val phoneNumber: String, private val until: Long = -1) : FragmentDestination {

        /**
         * The id is a body field and not a constructor property, so the data class equality
         * compares only phoneNumber and until.
         */
        private val destinationId = ControlIds.toVerificationBlockedFragment

        /**
         * The keys "until" and "phoneNumber" have to match what the blocked destination reads.
         * Because until is stored with putLong, it has to be read back as a Long.
         */
        override val arguments: Bundle get() = Bundle().apply {
            putLong("until", until)
            putString("phoneNumber", phoneNumber)
        }

        override val actionId: Int get() = destinationId
    }
}
