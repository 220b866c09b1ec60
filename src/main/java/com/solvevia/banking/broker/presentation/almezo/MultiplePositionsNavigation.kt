/*
 * Builds the single navigation action that leaves this screen, packing the order data into the
 * destination's argument bundle under the key orderData. The outer constructor is private, so a
 * caller can only get an instance through create and then hands the result to navigate.
 */
package com.solvevia.banking.broker.presentation.almezo

import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.broker.R
import com.solvevia.banking.broker.data.model.OrderCreationData
import androidx.annotation.CheckResult as j_2
import androidx.navigation.NavDirections as o0_2
import java.io.Serializable

internal class MultiplePositionsNavigation private constructor() {
    private class ToMarketSelectionDirections(
        private val orderData: OrderCreationData,
    ) : o0_2 {
        override val actionId: Int = R.id.toGalviRiaFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            // The branch is chosen from the declared class, not from the runtime instance, so a
            // type that is both Parcelable and Serializable always goes in as Parcelable. A fresh
            // Bundle is built on each read.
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
            if (other !is ToMarketSelectionDirections) {
                return false
            }
            // Equality rests only on the order data, so two directions built from equal data
            // compare equal and share a hash code.
            if (orderData != other.orderData) {
                return false
            }
            return true
        }

        override fun hashCode(): Int = orderData.hashCode()

        override fun toString(): String = "ToGalviRiaFragment(orderData=$orderData)"
    }

    companion object {
        @j_2
        fun create(orderData: OrderCreationData): o0_2 {
            return ToMarketSelectionDirections(orderData)
        }
    }
}
