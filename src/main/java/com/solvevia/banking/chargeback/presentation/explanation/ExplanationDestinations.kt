/*
 * Builds the navigation directions used to leave the explanation screen: a plain action to the
 * confirmation destination, or actions to the clarification and double-explanation destinations
 * that carry an edit-mode flag. Callers only get NavDirections from the companion factories. Two
 * private data classes supply the action id and pack the flag into the arguments.
 */
package com.solvevia.banking.chargeback.presentation.explanation

import android.os.Bundle
import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import resources.DestinationIds

class ExplanationDestinations {

    companion object {
        @CheckResult
        fun createDirectDestination(): NavDirections = ActionOnlyNavDirections(DestinationIds.toConfirmationFragment)

        @CheckResult
        fun createClarificationDestination(isEditMode: Boolean): NavDirections =
            ToClaimClarificationFragment(isEditMode)

        @CheckResult
        fun createDoubleExplanationDestination(isEditMode: Boolean): NavDirections =
            ToDoubleExplanationFragment(isEditMode)
    }

    /**
     * Data class equality compares only isEditMode, so two directions with the same flag are
     * equal. The arguments getter builds a new Bundle on every read rather than caching one.
     */
    private data class ToClaimClarificationFragment(
        private val isEditMode: Boolean
    ) : NavDirections {
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isEditMode", this.isEditMode)
                return result
            }

        override val actionId: Int = DestinationIds.toClaimClarificationFragment
    }

    private data class ToDoubleExplanationFragment(
        private val isEditMode: Boolean
    ) : NavDirections {
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isEditMode", this.isEditMode)
                return result
            }

        override val actionId: Int = DestinationIds.toDoubleExplanationFragment
    }
}
