/*
 * Turns the exits of the chargeback amount step into NavDirections. Each companion function wraps
 * its flags in a private data class that pairs a fixed DestinationIds action id with a Bundle.
 * That Bundle is rebuilt on every read of arguments. It always holds the "isEditMode" Boolean, and
 * the reason route also adds a "transactionData" entry. The results are marked @CheckResult, so
 * callers are expected to pass them on to navigation rather than drop them.
 */
package com.solvevia.banking.chargeback.presentation.amount

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.solvevia.banking.chargeback.presentation.common.arguments.ChargebackTransactionData
import destinations.DestinationIds
import java.io.Serializable

class ChargebackAmountDestinations {

    companion object {
        @CheckResult
        fun toPartialAmountInput(
            isEditMode: Boolean
        ): NavDirections =
            ToPartialAmountInputFragment(isEditMode)

        @CheckResult
        fun toClaimExplanation(
            isEditMode: Boolean
        ): NavDirections =
            ToClaimExplanationFragment(isEditMode)

        /**
         * Both parameters have defaults, so toReason() with no arguments gives isEditMode false
         * and a null transactionData.
         */
        @CheckResult
        fun toReason(
            isEditMode: Boolean = false,
            transactionData: ChargebackTransactionData? = null
        ): NavDirections =
            ToReasonFragment(isEditMode, transactionData)
    }

    private data class ToPartialAmountInputFragment(
        private val isEditMode: Boolean
    ) : NavDirections {

        override val actionId: Int = DestinationIds.PARTIAL_AMOUNT_INPUT

        /**
         * A new Bundle is made on each read, so changes made to a returned bundle never show up in
         * later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isEditMode", isEditMode)
                return result
            }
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
