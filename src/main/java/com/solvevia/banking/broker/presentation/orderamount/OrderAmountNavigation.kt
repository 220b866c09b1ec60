/*
 * Supplies the five navigation actions reachable from the order amount step. Each private
 * directions class pairs a fixed action id with a payload and writes it into a fresh bundle under
 * the key orderData. The overview and missing experience routes carry OrderData, while the options
 * and limit type routes carry OrderCreationData, and the default route carries no arguments at
 * all. Callers reach these only through the companion factories, since the outer constructor is
 * private.
 */
package com.solvevia.banking.broker.presentation.orderamount

import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.broker.R
import com.solvevia.banking.broker.data.model.OrderCreationData
import com.solvevia.banking.broker.data.model.OrderData
import androidx.annotation.CheckResult as j_2
import androidx.navigation.ActionOnlyNavDirections as a_2
import androidx.navigation.NavDirections as o0_2
import java.io.Serializable

class OrderAmountNavigation private constructor() {
    /**
     * Route to order options; equality and hash depend only on the wrapped order data.
     */
    private class ToOrderOptionsDirections(
        private val orderData: OrderCreationData,
    ) : o0_2 {
        override val actionId: Int = R.id.toOrderOptions

        override val arguments: Bundle get() {
            val result = Bundle()
            // Parcelable is tested first, so it wins when the declared type implements both
            // interfaces. The cast after a successful check matches the declared type of the
            // field.
            if (Parcelable::class.java.isAssignableFrom(OrderCreationData::class.java)) {
                result.putParcelable("orderData", this.orderData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(OrderCreationData::class.java)) {
                result.putSerializable("orderData", this.orderData as Serializable)
            } else {
                throw UnsupportedOperationException(OrderCreationData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }


        /**
         * The identity check is only a shortcut; the real test is the type check followed by
         * comparing the order data.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ToOrderOptionsDirections) {
                return false
            }
            if (orderData != other.orderData) {
                return false
            }
            return true
        }

        override fun hashCode(): Int = orderData.hashCode()

        override fun toString(): String = "ToOrderOptions(orderData=$orderData)"
    }

    /**
     * Unlike the options route, this one carries OrderData, so its bundle check is made against
     * that class rather than OrderCreationData.
     */
    private class ToOrderOverviewDirections(
        private val orderData: OrderData,
    ) : o0_2 {
        override val actionId: Int = R.id.toOrderOverview

        /**
         * The bundle is rebuilt on every read, so changes to a returned bundle do not carry into
         * the next call.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(OrderData::class.java)) {
                result.putParcelable("orderData", this.orderData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(OrderData::class.java)) {
                result.putSerializable("orderData", this.orderData as Serializable)
            } else {
                throw UnsupportedOperationException(OrderData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }


        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ToOrderOverviewDirections) {
                return false
            }
            if (orderData != other.orderData) {
                return false
            }
            return true
        }

        override fun hashCode(): Int = orderData.hashCode()

        override fun toString(): String = "ToOrderOverview(orderData=$orderData)"
    }

    /**
     * Carries OrderCreationData to the limit type selection destination, with the same
     * content-based equality as the other routes.
     */
    private class ToLimitTypeSelectionDirections(
        private val orderData: OrderCreationData,
    ) : o0_2 {
        override val actionId: Int = R.id.toLimitTypeSelectionFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(OrderCreationData::class.java)) {
                result.putParcelable("orderData", this.orderData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(OrderCreationData::class.java)) {
                result.putSerializable("orderData", this.orderData as Serializable)
            } else {
                throw UnsupportedOperationException(OrderCreationData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }


        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ToLimitTypeSelectionDirections) {
                return false
            }
            if (orderData != other.orderData) {
                return false
            }
            return true
        }

        override fun hashCode(): Int = orderData.hashCode()

        override fun toString(): String = "ToLimitTypeSelectionFragment(orderData=$orderData)"
    }

    /**
     * Carries OrderData to the destination bound to toSolraVexFragment, which is also the name
     * used in toString.
     */
    private class ToMissingExperienceDirections(
        private val orderData: OrderData,
    ) : o0_2 {
        override val actionId: Int = R.id.toSolraVexFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(OrderData::class.java)) {
                result.putParcelable("orderData", this.orderData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(OrderData::class.java)) {
                result.putSerializable("orderData", this.orderData as Serializable)
            } else {
                throw UnsupportedOperationException(OrderData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }


        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ToMissingExperienceDirections) {
                return false
            }
            // Two such directions wrapping equal order data are equal, matching hashCode, so they
            // act as one key in hashed collections.
            if (orderData != other.orderData) {
                return false
            }
            return true
        }

        override fun hashCode(): Int = orderData.hashCode()

        override fun toString(): String = "ToSolraVexFragment(orderData=$orderData)"
    }

    /**
     * Each factory wraps its argument without checks. A type that cannot go into a bundle only
     * fails once arguments builds the bundle.
     */
    companion object {
        /**
         * This annotation makes lint flag a call whose result is ignored, since building
         * directions alone navigates nowhere.
         */
        @j_2
        fun toOrderOptions(orderData: OrderCreationData): o0_2 {
            return ToOrderOptionsDirections(orderData)
        }

        /**
         * Takes OrderData rather than OrderCreationData, so passing the other model does not
         * compile.
         */
        @j_2
        fun toOrderOverview(orderData: OrderData): o0_2 {
            return ToOrderOverviewDirections(orderData)
        }

        @j_2
        fun toLimitTypeSelection(orderData: OrderCreationData): o0_2 {
            return ToLimitTypeSelectionDirections(orderData)
        }

        /**
         * Takes the full OrderData, matching the type the missing experience route puts in its
         * bundle.
         */
        @j_2
        fun toMissingExperience(orderData: OrderData): o0_2 {
            return ToMissingExperienceDirections(orderData)
        }

        /**
         * Returns a plain action with only an id and an empty argument bundle, as nothing has to
         * travel to the default destination.
         */
        @j_2
        fun toDefaultDestination(): o0_2 {
            return a_2(R.id.toDefaultDestinationFragment)
        }
    }
}
