/*
 * Creates the action that moves from market selection to the order amount step, carrying the order
 * data forward. Only create yields an instance; the directions object computes its bundle on
 * demand and compares by content.
 */
package com.solvevia.banking.broker.presentation.galviria

import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.broker.R
import com.solvevia.banking.broker.data.model.OrderCreationData
import androidx.annotation.CheckResult as j_2
import androidx.navigation.NavDirections as o0_2
import java.io.Serializable

internal class MarketSelectionNavigation private constructor() {
    private class ToOrderAmountDirections(
        private val orderData: OrderCreationData,
    ) : o0_2 {
        override val actionId: Int = R.id.toOrderAmountFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            // For example, if OrderCreationData implements Parcelable, the bundle holds exactly
            // one entry, orderData, and the cast cannot fail. If it implements neither interface,
            // reading arguments throws instead of returning a bundle.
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
            if (other !is ToOrderAmountDirections) {
                return false
            }
            if (orderData != other.orderData) {
                return false
            }
            return true
        }

        override fun hashCode(): Int = orderData.hashCode()

        override fun toString(): String = "ToOrderAmountFragment(orderData=$orderData)"
    }

    companion object {
        /**
         * This annotation makes lint warn when the returned directions are discarded instead of
         * being navigated with.
         */
        @j_2
        fun create(orderData: OrderCreationData): o0_2 {
            return ToOrderAmountDirections(orderData)
        }
    }
}
