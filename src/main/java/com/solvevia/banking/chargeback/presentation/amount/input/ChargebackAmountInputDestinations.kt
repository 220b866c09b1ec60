/*
 * Supplies the NavDirections for leaving the chargeback amount-input step, to either the claim
 * explanation or the reason destination. Each companion function returns a private data class that
 * holds its flags. Its actionId comes from DestinationIds, and its arguments getter writes
 * "isEditMode" into a new Bundle, adding "transactionData" for the reason route.
 */
package com.solvevia.banking.chargeback.presentation.amount.input

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.solvevia.banking.chargeback.presentation.common.arguments.ChargebackTransactionData
import destinations.DestinationIds
import java.io.Serializable

class ChargebackAmountInputDestinations {

    companion object {
        @CheckResult
        fun toClaimExplanation(
            isEditMode: Boolean
        ): NavDirections =
            ToClaimExplanationFragment(isEditMode)

        /**
         * With the defaults, isEditMode is false and transactionData is null.
         */
        @CheckResult
        fun toReason(
            isEditMode: Boolean = false,
            transactionData: ChargebackTransactionData? = null
        ): NavDirections =
            ToReasonFragment(isEditMode, transactionData)
    }

    private data class ToClaimExplanationFragment(
        private val isEditMode: Boolean
    ) : NavDirections {

        override val actionId: Int = DestinationIds.CLAIM_EXPLANATION

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isEditMode", isEditMode)
                return result
            }
    }

    /**
     * Because this is a data class, two instances with equal flags and data compare equal.
     */
    private data class ToReasonFragment(
        private val isEditMode: Boolean = false,
        private val transactionData: ChargebackTransactionData? = null
    ) : NavDirections {

        override val actionId: Int = DestinationIds.REASON

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isEditMode", isEditMode)
                // The argument is stored according to the type's serialization kind
                if (Parcelable::class.java.isAssignableFrom(ChargebackTransactionData::class.java)) {
                    result.putParcelable("transactionData", transactionData as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ChargebackTransactionData::class.java)) {
                    result.putSerializable("transactionData", transactionData as Serializable?)
                }
                return result
            }
    }
}
