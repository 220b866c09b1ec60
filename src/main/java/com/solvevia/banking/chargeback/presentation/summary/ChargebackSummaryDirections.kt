/*
 * Builds the navigation targets that the chargeback summary screen uses to reopen earlier steps
 * for editing or to move on. Each companion factory returns a private data class that implements
 * NavDirections, so callers only ever see the interface. Each of these classes pairs one action id
 * from DestinationIds with an arguments Bundle holding the isEditMode flag, and the reason target
 * can also carry transaction data. The summary-forward target is an ActionOnlyNavDirections with
 * no arguments. Every read of arguments builds a new Bundle from the stored constructor values.
 */
package com.solvevia.banking.chargeback.presentation.summary

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import annotations.Provides
import com.solvevia.banking.chargeback.presentation.common.arguments.ChargebackTransactionData
import java.io.Serializable
import resources.DestinationIds

/**
 * Directions for navigation from Chargeback summary screen
 */
class ChargebackSummaryDirections {
    companion object {

        /**
         * Forward to [CardLossFragment].
         */
        @Provides
        fun cardNotOwnedForward(isEditMode: Boolean): NavDirections =
            CardLossForward(isEditMode)

        /**
         * Forward to [PartialAmountInputFragment].
         */
        @Provides
        fun partialAmountForward(isEditMode: Boolean): NavDirections =
            PartialAmountInputForward(isEditMode)

        /**
         * Forward to [SelectTransactionsFragment].
         */
        @Provides
        fun selectTransactionsForward(isEditMode: Boolean): NavDirections =
            SelectTransactionsForward(isEditMode)

        /**
         * Forward to [ClaimExplanationFragment].
         */
        @Provides
        fun claimExplanationForward(isEditMode: Boolean): NavDirections =
            ClaimExplanationForward(isEditMode)

        /**
         * Forward to [ClaimClarificationFragment].
         */
        @Provides
        fun claimClarificationForward(isEditMode: Boolean): NavDirections =
            ClaimClarificationForward(isEditMode)

        /**
         * Forward to [ReasonFragment]
         */
        @Provides
        fun reasonForward(
            isEditMode: Boolean = false,
            transactionData: ChargebackTransactionData? = null
        ): NavDirections = ReasonForward(isEditMode, transactionData)

        /**
         * Forward to [DoubleExplanationFragment]
         */
        @Provides
        fun doubleExplanationForward(isEditMode: Boolean): NavDirections =
            DoubleExplanationForward(isEditMode)

        /**
         * Forward to [PoliceReportFragment].
         */
        @Provides
        fun policeReportForward(isEditMode: Boolean): NavDirections =
            PoliceReportForward(isEditMode)

        /**
         * Forward from the summary screen.
         */
        @Provides
        fun summaryForward(): NavDirections =
            ActionOnlyNavDirections(DestinationIds.summaryForwardAction)
    }

    /**
     * Both parameters have defaults, so reasonForward() with no arguments yields isEditMode false
     * and no transaction data.
     */
    private data class ReasonForward(
        private val isEditMode: Boolean = false,
        private val transactionData: ChargebackTransactionData? = null
    ) : NavDirections {

        override val actionId = DestinationIds.forwardToReasonFragment
        override val arguments: Bundle
            get() {
                // Builds a new Bundle on each read, so a caller that changes the returned Bundle
                // does not change later reads.
                val result = Bundle()
                // The destination reads the flag back under the key "isEditMode", so the key
                // string must match on both sides.
                result.putBoolean("isEditMode", isEditMode)
                // Picks the Bundle method at runtime from the declared type of
                // ChargebackTransactionData: Parcelable wins, Serializable is the fallback, and if
                // the type is neither, the "transactionData" key is left out of the Bundle.
                if (Parcelable::class.java.isAssignableFrom(ChargebackTransactionData::class.java)) {
                    // A null transactionData is still written under the key, as a null value.
                    result.putParcelable("transactionData", transactionData)
                } else if (Serializable::class.java.isAssignableFrom(ChargebackTransactionData::class.java)) {
                    // The cast is needed because putSerializable takes Serializable; a null value
                    // passes the nullable cast unchanged.
                    result.putSerializable("transactionData", transactionData as Serializable?)
                }
                return result
            }

        /**
         * Replaces the data-class toString with a fixed label plus the two values.
         */
        override fun toString(): String =
            "ForwardToReasonFragment(isEditMode=$isEditMode, transactionData=$transactionData)"
    }

    /**
     * Carries only the edit flag. The remaining classes repeat this shape and differ only in their
     * action id and toString label.
     */
    private data class PoliceReportForward(
        private val isEditMode: Boolean
    ) : NavDirections {

        override val actionId = DestinationIds.forwardToPoliceReportFragment
        override val arguments: Bundle
            get() = Bundle().apply { putBoolean("isEditMode", isEditMode) }

        override fun toString(): String = "ForwardToPelriTroFragment(isEditMode=$isEditMode)"
    }

    private data class SelectTransactionsForward(
        private val isEditMode: Boolean
    ) : NavDirections {

        override val actionId = DestinationIds.forwardToSelectTransactionsFragment
        override val arguments: Bundle
            get() = Bundle().apply { putBoolean("isEditMode", isEditMode) }

        override fun toString(): String = "ForwardToSelectTransactionsFragment(isEditMode=$isEditMode)"
    }

    /**
     * Only this class gives isEditMode a default of false, but cardNotOwnedForward always passes
     * an explicit value.
     */
    private data class CardLossForward(
        private val isEditMode: Boolean = false
    ) : NavDirections {

        override val actionId = DestinationIds.forwardToCardLossFragment
        override val arguments: Bundle
            get() = Bundle().apply { putBoolean("isEditMode", isEditMode) }

        override fun toString(): String = "ForwardToTeldeRelFragment(isEditMode=$isEditMode)"
    }

    private data class PartialAmountInputForward(
        private val isEditMode: Boolean
    ) : NavDirections {

        override val actionId = DestinationIds.forwardToPartialAmountInputFragment
        override val arguments: Bundle
            get() = Bundle().apply { putBoolean("isEditMode", isEditMode) }

        override fun toString(): String = "ForwardToPartialAmountInputFragment(isEditMode=$isEditMode)"
    }

    private data class ClaimExplanationForward(
        private val isEditMode: Boolean
    ) : NavDirections {

        override val actionId = DestinationIds.forwardToClaimExplanationFragment
        override val arguments: Bundle
            get() = Bundle().apply { putBoolean("isEditMode", isEditMode) }

        override fun toString(): String = "ForwardToBrilaNorFragment(isEditMode=$isEditMode)"
    }

    private data class ClaimClarificationForward(
        private val isEditMode: Boolean
    ) : NavDirections {

        override val actionId = DestinationIds.forwardToClaimClarificationFragment
        override val arguments: Bundle
            get() = Bundle().apply { putBoolean("isEditMode", isEditMode) }

        override fun toString(): String = "ForwardToClaimClarificationFragment(isEditMode=$isEditMode)"
    }

    private data class DoubleExplanationForward(
        private val isEditMode: Boolean
    ) : NavDirections {

        override val actionId = DestinationIds.forwardToDoubleExplanationFragment
        override val arguments: Bundle
            get() = Bundle().apply { putBoolean("isEditMode", isEditMode) }

        override fun toString(): String = "ForwardToDoubleExplanationFragment(isEditMode=$isEditMode)"
    }
}
