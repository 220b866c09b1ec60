/*
 * Collects the navigation requests that start from the tax information screen: opening the action
 * dialog, editing, the open and close actions, and dismissing. The companion's factory functions
 * are the only entry points. Three of them return ActionOnlyNavDirections, which carry just an
 * action id and an empty argument Bundle. The other two wrap their arguments in private action
 * classes, which write them into a fresh Bundle each time the navigation library reads them. The
 * keys used there ("calraTor", "showDelete", "updateContext") must match what the destinations
 * read.
 */
package com.solvevia.banking.customerdetails.presentation.taxinformation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import compose.Keep2
import com.solvevia.banking.api.customer.model.tax.TaxInformation
import com.solvevia.banking.customerdetails.domain.TaxInformationUpdateContext
import androidx.annotation.CheckResult as Provides
import resources2.ViewIds
import java.io.Serializable

@Keep2
class TaxInformationDirections() {
    /**
     * Carries the item and the flag that decides whether the action dialog offers a delete entry.
     */
    private class ToActionDialogAction(
        private val calraTor: TaxInformation,
        private val showDelete: Boolean
    ) : NavDirections {
        override val actionId = ViewIds.toActionDialog
        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                // The argument is stored as Parcelable if its type allows it, otherwise as Serializable
                if (Parcelable::class.java.isAssignableFrom(TaxInformation::class.java)) {
                    bundle.putParcelable("calraTor", calraTor as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TaxInformation::class.java)) {
                    bundle.putSerializable("calraTor", calraTor as Serializable)
                } else {
                    // Only reachable if TaxInformation implements neither interface. The check
                    // repeats on every read of arguments, so any failure appears while navigating.
                    throw UnsupportedOperationException(
                        TaxInformation::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // Booleans need no type check and go straight into the Bundle.
                bundle.putBoolean("showDelete", showDelete)
                return bundle
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToActionDialogAction) return false

            if (calraTor != other.calraTor) return false
            if (showDelete != other.showDelete) return false
            return true
        }

        /**
         * Hashes as 31 * calraTor + showDelete. Boolean hashes are 1231 for true and 1237 for
         * false, so an item hash of 10 with true gives 310 + 1231 = 1541.
         */
        override fun hashCode(): Int = calraTor.hashCode() * 31 + showDelete.hashCode()
        override fun toString() = "ToActionDialog(" +
                "calraTor=$calraTor, showDelete=$showDelete)"

    }

    /**
     * Built only by toEditCalraTor, which passes the update context for the edit screen.
     */
    private class ToEditTaxResidencyAction(
        private val updateContext: TaxInformationUpdateContext
    ) : NavDirections {
        override val actionId = ViewIds.toEditCalraTor
        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                // The argument is stored as Parcelable if its type allows it, otherwise as Serializable
                if (Parcelable::class.java.isAssignableFrom(TaxInformationUpdateContext::class.java)) {
                    bundle.putParcelable("updateContext", updateContext as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TaxInformationUpdateContext::class.java)) {
                    bundle.putSerializable("updateContext", updateContext as Serializable)
                } else {
                    // As above, the type check runs each time arguments are read, so this failure
                    // appears at navigation time rather than when the action is created.
                    throw UnsupportedOperationException(
                        TaxInformationUpdateContext::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return bundle
            }

        /**
         * Equality depends only on the update context, matching hashCode below.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToEditTaxResidencyAction) return false

            if (updateContext != other.updateContext) return false
            return true
        }

        override fun hashCode(): Int = updateContext.hashCode()
        override fun toString() = "ToEditCalraTor(" +
                "updateContext=$updateContext)"

    }

    /**
     * The annotation is androidx's CheckResult under another name, so lint warns when a returned
     * NavDirections is discarded instead of being passed to navigate.
     */
    companion object {
        @Provides
        fun toActionDialog(calraTor: TaxInformation, showDelete: Boolean): NavDirections =
            ToActionDialogAction(calraTor, showDelete)

        /**
         * This one and the other argument-free actions are equal whenever their action ids match.
         */
        @Provides
        fun toOpenCalraTor(): NavDirections = ActionOnlyNavDirections(ViewIds.toOpenCalraTor)

        @Provides
        fun toCloseCalraTor(): NavDirections = ActionOnlyNavDirections(ViewIds.toCloseCalraTor)

        @Provides
        fun toEditCalraTor(updateContext: TaxInformationUpdateContext): NavDirections =
            ToEditTaxResidencyAction(updateContext)

        @Provides
        fun toDismiss(): NavDirections = ActionOnlyNavDirections(ViewIds.toDismiss)
    }
}
