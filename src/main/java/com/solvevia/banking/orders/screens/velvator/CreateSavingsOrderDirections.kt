/*
 * Builds the navigation actions that lead away from the savings order creation screen. The
 * companion functions are the only way in: each wraps its inputs in a private NavDirections class
 * that pairs a fixed action id with a Bundle built each time arguments is read. The order details
 * route stores two nullable objects under the keys order and savingOrder, choosing Parcelable or
 * Serializable storage from the declared class. The transfer day route stores one Int.
 */
package com.solvevia.banking.orders.screens.velvator

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.solvevia.banking.orders.domain.OrderDetails
import com.solvevia.banking.orders.domain.SavingsOrderDetails
import navigation.FragmentResultKeys
import java.io.Serializable

/**
 * Navigation directions leading away from the create savings order screen.
 */
class CreateSavingsOrderDirections {
    companion object {
        @CheckResult
        fun toOrdersDetails(
            order: OrderDetails?,
            savingOrder: SavingsOrderDetails?,
        ): NavDirections {
            return ToOrdersDetailsFragment(order = order, savingOrder = savingOrder)
        }
        @CheckResult
        fun toTransferDay(transferDay: Int): NavDirections {
            return ToTransferDayFragment(transferDay = transferDay)
        }
    }

    private data class ToOrdersDetailsFragment(
        private val order: OrderDetails?,
        private val savingOrder: SavingsOrderDetails?,
    ) : NavDirections {
        override val actionId: Int = FragmentResultKeys.ORDERS_DETAILS_ACTION

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check runs against the declared class, not the value, so a null order takes
                // the same branch and is stored as a null entry. If the class implements neither
                // interface, reading arguments throws instead of building a Bundle.
                if (Parcelable::class.java.isAssignableFrom(OrderDetails::class.java)) {
                    result.putParcelable("order", order as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(OrderDetails::class.java)) {
                    result.putSerializable("order", order as Serializable?)
                } else {
                    throw UnsupportedOperationException(OrderDetails::class.java.name
                        + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // The same rule applies to savingOrder. Both keys are always written, so a caller
                // that passes one null and one real value still gets both entries in the Bundle.
                if (Parcelable::class.java.isAssignableFrom(SavingsOrderDetails::class.java)) {
                    result.putParcelable("savingOrder", savingOrder as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(SavingsOrderDetails::class.java)) {
                    result.putSerializable("savingOrder", savingOrder as Serializable?)
                } else {
                    throw UnsupportedOperationException(SavingsOrderDetails::class.java.name
                        + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }
    }

    private data class ToTransferDayFragment(
        private val transferDay: Int,
    ) : NavDirections {
        override val actionId: Int = FragmentResultKeys.TRANSFER_DAY_ACTION

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("transferDay", transferDay)
                return result
            }
    }
}
