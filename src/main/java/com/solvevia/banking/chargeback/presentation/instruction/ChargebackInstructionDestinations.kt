/*
 * Creates the navigation directions the chargeback instruction screen can follow. The explanation
 * and unauthorized-transaction destinations get argument-free actions. The police and
 * claim-explanation destinations get flagged actions, built from private data classes that write
 * isEditMode into a fresh Bundle under the key "isEditMode" each time arguments is read.
 */
package com.solvevia.banking.chargeback.presentation.instruction

import android.os.Bundle
import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import resources.DestinationIds

class ChargebackInstructionDestinations {

    companion object {
        @CheckResult
        fun createExplanationDestination(): NavDirections =
            ActionOnlyNavDirections(DestinationIds.toExplanationFragment)

        @CheckResult
        fun createUnauthorizedTransactionDestination(): NavDirections =
            ActionOnlyNavDirections(DestinationIds.toUnauthorizedTransactionFragment)

        /**
         * The boolean travels only in the arguments Bundle; actionId is fixed per class whatever
         * the flag is.
         */
        @CheckResult
        fun createPoliceDestination(
            isEditMode: Boolean
        ): NavDirections = ToPoliceFragment(isEditMode)

        @CheckResult
        fun createClaimExplanationDestination(
            isEditMode: Boolean
        ): NavDirections = ToClaimExplanationFragment(isEditMode)
    }

    private data class ToPoliceFragment(
        private val isEditMode: Boolean
    ) : NavDirections {
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isEditMode", this.isEditMode)
                return result
            }

        override val actionId: Int = DestinationIds.toPoliceFragment
    }

    /**
     * Follows the same pattern as ToPoliceFragment and differs only in the destination id taken
     * from DestinationIds.
     */
    private data class ToClaimExplanationFragment(
        private val isEditMode: Boolean
    ) : NavDirections {
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isEditMode", this.isEditMode)
                return result
            }

        override val actionId: Int = DestinationIds.toClaimExplanationFragment
    }
}
