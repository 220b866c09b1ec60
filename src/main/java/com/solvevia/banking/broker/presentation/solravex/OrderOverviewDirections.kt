/*
 * Builds the navigation action that carries an OrderData to the order overview destination. create
 * is the only way to obtain it, because the outer class cannot be constructed and the action class
 * is private. The arguments getter packs the order into a new Bundle under the key "orderData".
 * Equality, hash code and text output depend on the order alone, and actionId is the same for
 * every instance.
 */
package com.solvevia.banking.broker.presentation.solravex

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.solvevia.banking.broker.data.model.OrderData
import app.resource.IdRes
import java.io.Serializable

class OrderOverviewDirections private constructor() {

    companion object {

        fun create(orderData: OrderData): NavDirections = ToOrderOverviewAction(orderData)
    }

    private class ToOrderOverviewAction(private val orderData: OrderData) : NavDirections {

        override val actionId = IdRes.toOrderOverview

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(OrderData::class.java)) {
                    // The key "orderData" must match the argument name that the overview
                    // destination reads back.
                    result.putParcelable("orderData", this.orderData as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(OrderData::class.java)) {
                    result.putSerializable("orderData", this.orderData as Serializable)
                } else {
                    // Reached only when OrderData is neither Parcelable nor Serializable, and
                    // raised each time arguments is read.
                    throw UnsupportedOperationException(OrderData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToOrderOverviewAction) return false

            if (orderData != other.orderData) return false

            return true
        }

        override fun hashCode(): Int {
            // The hash comes from the order alone, so it stays consistent with equals.
            var result = orderData.hashCode()
            return result
        }

        override fun toString() = "ToOrderOverview(" + "orderData=$orderData" + ")"
    }
}
