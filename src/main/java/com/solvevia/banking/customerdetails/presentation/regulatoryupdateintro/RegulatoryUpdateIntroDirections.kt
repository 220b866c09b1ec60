/*
 * Builds the navigation request that leads from the regulatory update intro screen to its details
 * screen. Callers get a NavDirections from the companion's toDetails, which wraps the step and
 * necessity in a private action. When the navigation library reads the action's arguments, both
 * values are written into a new Bundle under the keys "step" and "necessity". The destination must
 * read them under those same keys.
 */
package com.solvevia.banking.customerdetails.presentation.regulatoryupdateintro

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import compose.Keep2
import com.solvevia.banking.api.selfservice.domain.belletia.Necessity
import com.solvevia.banking.customerdetails.presentation.regulatoryupdatedetails.model.RegulatoryUpdateDetailsStep
import androidx.annotation.CheckResult as Provides
import resources2.ViewIds
import java.io.Serializable

@Keep2
class RegulatoryUpdateIntroDirections() {
    /**
     * Private, so the companion's toDetails is the only way to create it.
     */
    private class ToDetailsAction(
        private val step: RegulatoryUpdateDetailsStep,
        private val necessity: Necessity
    ) : NavDirections {
        override val actionId = ViewIds.toDetails
        /**
         * A new Bundle is built on every read, so changes made to one returned Bundle never show
         * up in later reads.
         */
        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                // Each argument is stored as Parcelable if its type allows it, otherwise as Serializable
                if (Parcelable::class.java.isAssignableFrom(RegulatoryUpdateDetailsStep::class.java)) {
                    bundle.putParcelable("step", step as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(RegulatoryUpdateDetailsStep::class.java)) {
                    bundle.putSerializable("step", step as Serializable)
                } else {
                    // The type check runs each time arguments are read, so this failure surfaces
                    // when navigating, not when the action is created. Enum types pass the
                    // Serializable branch, because every enum implements Serializable.
                    throw UnsupportedOperationException(
                        RegulatoryUpdateDetailsStep::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (Parcelable::class.java.isAssignableFrom(Necessity::class.java)) {
                    bundle.putParcelable("necessity", necessity as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Necessity::class.java)) {
                    bundle.putSerializable("necessity", necessity as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        Necessity::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return bundle
            }

        /**
         * Compares the same two fields that hashCode combines, so equal actions always hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToDetailsAction) return false

            if (step != other.step) return false
            if (necessity != other.necessity) return false
            return true
        }

        /**
         * Hashes as 31 * step + necessity; for example, field hashes of 2 and 5 give 67. Int
         * overflow wraps silently, which keeps the result consistent with equals.
         */
        override fun hashCode(): Int = step.hashCode() * 31 + necessity.hashCode()
        override fun toString() = "ToDetailsFragment(" +
                "step=$step, necessity=$necessity)"

    }

    companion object {
        @Provides
        fun toDetails(
            step: RegulatoryUpdateDetailsStep,
            necessity: Necessity
        ): NavDirections = ToDetailsAction(step, necessity)
    }
}
