/*
 * Builds the navigation actions for a multi-step transfer flow. Four factories return
 * argument-less actions that point at the step destinations. The fifth wraps a possibly null
 * Intent in a private NavDirections that exposes it as the "intent" argument. Every call returns a
 * new object, and that argument Bundle is rebuilt each time it is read.
 */
package com.solvevia.banking.transfers.presentation.type

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.solvevia.banking.transfers.R
import java.io.Serializable

class TransferDestinations {
    companion object {
        @CheckResult
        fun toGiniFragment(intent: Intent?): NavDirections = ToGiniFragmentDestination(intent)

        @CheckResult
        fun firstStep(): NavDirections = ActionOnlyNavDirections(R.id.DestinationThree)

        @CheckResult
        fun secondStep(): NavDirections = ActionOnlyNavDirections(R.id.DestinationFour)

        @CheckResult
        fun thirdStep(): NavDirections = ActionOnlyNavDirections(R.id.DestinationFive)

        @CheckResult
        fun finalStep(): NavDirections = ActionOnlyNavDirections(R.id.DestinationSix)
    }

    /**
     * As a data class, two instances are equal when their wrapped intents are equal.
     */
    private data class ToGiniFragmentDestination(
        private val intent: Intent?,
    ) : NavDirections {
        override val actionId: Int = R.id.DestinationTwo

        override val arguments: Bundle
            get() {
                // A new Bundle is created on each read, so changing a returned bundle does not
                // affect later reads.
                val bundle = Bundle()
                // Intent implements Parcelable, so this branch is taken and the Serializable
                // fallback below is not reached for this type.
                if (Parcelable::class.java.isAssignableFrom(Intent::class.java)) {
                    bundle.putParcelable("intent", intent)
                    return bundle
                }
                if (!Serializable::class.java.isAssignableFrom(Intent::class.java)) {
                    throw UnsupportedOperationException(
                        Intent::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putSerializable("intent", intent as Serializable?)
                return bundle
            }

        override fun toString(): String = "ToGiniFragment(intent=$intent)"
    }
}
