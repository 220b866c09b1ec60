/*
 * Builds the navigation action that opens order options and carries one OrderCreationData under
 * the Bundle key "orderData". Callers use the companion factory, and the private data class builds
 * a new Bundle each time its arguments are read.
 */
package com.solvevia.banking.broker.presentation.limittype

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.solvevia.banking.broker.data.model.OrderCreationData
import java.io.Serializable
import app.resource.IdRes

class OrderOptionsDirections {
    companion object {
        fun toOrderOptions(orderData: OrderCreationData) : NavDirections = ToOrderOptions(orderData)
    }

    private data class ToOrderOptions(val orderData: OrderCreationData) : NavDirections {
        override val actionId = IdRes.toOrderOptions
        override val arguments: Bundle get() {
            val bundle = Bundle()
            // Parcelable is checked before Serializable, so a type that implements both is stored
            // as Parcelable. A type that implements neither makes reading arguments throw.
            when {
                Parcelable::class.java.isAssignableFrom(OrderCreationData::class.java) -> bundle.putParcelable("orderData", (this.orderData as Parcelable))
                Serializable::class.java.isAssignableFrom(OrderCreationData::class.java) -> bundle.putSerializable("orderData", (this.orderData as Serializable))
                else -> throw UnsupportedOperationException("${OrderCreationData::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }

            return bundle
        }
    }
}
