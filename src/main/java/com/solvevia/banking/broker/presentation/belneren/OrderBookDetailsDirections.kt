/*
 * Builds the navigation directions that leave the order book details screen. Three companion
 * factories each return a FragmentDestination. Two wrap their arguments in private data classes,
 * and one is a ButtonStyle2 with no arguments. The data classes keep their arguments as fields and
 * only turn them into a Bundle when arguments is read, choosing putParcelable or putSerializable
 * from each declared argument type.
 */
package com.solvevia.banking.broker.presentation.belneren

import android.os.Bundle
import android.os.Parcelable
import annotations.Provides
import app.resource.IdRes
import com.solvevia.banking.api.broker.model.shared.Instrument
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.broker.data.model.OrderChangeData
import compose.Keep2
import androidx.navigation.ActionOnlyNavDirections as ButtonStyle2
import androidx.navigation.NavDirections as FragmentDestination
import java.io.Serializable

@Keep2
class OrderBookDetailsDirections private constructor() {
    companion object {
        /**
         * Wraps orderData without copying or checking it; nothing is put into a Bundle until
         * arguments is read.
         */
        @Provides
        fun toChangeOrderDialog(orderData: OrderChangeData): FragmentDestination = ToChangeOrderDialog(
            orderData
        )

        @Provides
        fun toInstrumentDetails(
            accountId: Id,
            instrument: Instrument,
            instrumentFromPosition: Boolean
        ): FragmentDestination = ToInstrumentDetails(
            accountId,
            instrument,
            instrumentFromPosition
        )

        /**
         * Carries only the action id, so its arguments are empty and nothing can throw here.
         */
        @Provides
        fun empty(): FragmentDestination = ButtonStyle2(IdRes.actionEmpty)
    }

    /**
     * As a data class, two instances holding equal orderData compare equal and share a hash code.
     */
    private data class ToChangeOrderDialog(private val orderData: OrderChangeData) : FragmentDestination {
        override val actionId: Int = IdRes.actionToChangeOrderDialog

        // A new bundle is built on every access
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check uses the declared class OrderChangeData, not the runtime object, so
                // every instance takes the same branch.
                if (Parcelable::class.java.isAssignableFrom(OrderChangeData::class.java)) {
                    result.putParcelable("orderData", orderData as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(OrderChangeData::class.java)) {
                    result.putSerializable("orderData", orderData as Serializable)
                } else {
                    // If OrderChangeData implements neither interface, reading arguments always
                    // throws, even though construction succeeded.
                    throw UnsupportedOperationException(OrderChangeData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ToInstrumentDetails(
        private val accountId: Id,
        private val instrument: Instrument,
        private val instrumentFromPosition: Boolean
    ) : FragmentDestination {
        override val actionId: Int = IdRes.actionToInstrumentDetails

        // A new bundle is built on every access
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Each object argument takes its own Parcelable-then-Serializable check, and a
                // failure on accountId stops before instrument is added.
                if (Parcelable::class.java.isAssignableFrom(Id::class.java)) {
                    result.putParcelable("accountId", accountId as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Id::class.java)) {
                    result.putSerializable("accountId", accountId as Serializable)
                } else {
                    throw UnsupportedOperationException(Id::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(Instrument::class.java)) {
                    result.putParcelable("instrument", instrument as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Instrument::class.java)) {
                    result.putSerializable("instrument", instrument as Serializable)
                } else {
                    throw UnsupportedOperationException(Instrument::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                // With instrumentFromPosition = true, the bundle holds "accountId", "instrument"
                // and "instrumentFromPosition" → true.
                result.putBoolean("instrumentFromPosition", instrumentFromPosition)
                return result
            }
    }
}
