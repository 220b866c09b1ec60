/*
 * Builds the navigation actions that leave the instrument details screen. Each companion function
 * wraps its arguments in a private data class that implements NavDirections (imported as
 * FragmentDestination). That class pairs a fixed IdRes action id with a Bundle built each time
 * arguments is read. Object arguments go into the bundle through a Parcelable-then-Serializable
 * check on their declared class, so a type that fits neither fails only when arguments is read,
 * not when the direction is created. Callers see only the returned interface, never the concrete
 * classes.
 */
package com.solvevia.banking.broker.presentation.instrumentdetails.ui

import android.os.Bundle
import android.os.Parcelable
import app.resource.IdRes
import compose.Keep2
import com.solvevia.banking.api.broker.model.shared.Instrument
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.base.messages.domain.Modal
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.broker.data.model.AipOrderDataModel
import com.solvevia.banking.broker.data.model.OrderCreationData
import androidx.navigation.NavDirections as FragmentDestination
import java.io.Serializable
import androidx.annotation.CheckResult as Provides

/**
 * The private constructor leaves the companion functions as the only way to get a direction, and
 * the outer class holds no state.
 */
@Keep2
class InstrumentDetailsDirections private constructor() {

    companion object {
        /**
         * CheckResult is imported here as Provides, so lint warns when a caller builds a direction
         * and then drops it instead of using it.
         */
        @Provides
        fun toInstrumentDetails(
            accountId: Identifier,
            instrument: Instrument,
            instrumentFromPosition: Boolean
        ): FragmentDestination = ToInstrumentDetails(
            accountId = accountId,
            instrument = instrument,
            instrumentFromPosition = instrumentFromPosition
        )

        @Provides
        fun toWebView(
            url: String,
            webSsoMethod: WebSsoMethod
        ): FragmentDestination = ToWebView(
            url = url,
            webSsoMethod = webSsoMethod
        )

        @Provides
        fun toDorroBexContentFragment(
            accountId: Identifier,
            content: Modal
        ): FragmentDestination = ToDorroBexContentFragment(
            accountId = accountId,
            content = content
        )

        @Provides
        fun toZenviRixFlow(
            zenviRixData: AipOrderDataModel
        ): FragmentDestination = ToZenviRixFlow(
            zenviRixData = zenviRixData
        )

        @Provides
        fun toOrderFlow(
            orderData: OrderCreationData
        ): FragmentDestination = ToOrderFlow(
            orderData = orderData
        )

        /**
         * Both arguments default to null, so toBrokerMaintenanceFragment() yields a bundle whose
         * "title" and "message" keys map to null, not a bundle without those keys.
         */
        @Provides
        fun toBrokerMaintenanceFragment(
            title: String? = null,
            message: String? = null
        ): FragmentDestination = ToBrokerMaintenanceFragment(
            title = title,
            message = message
        )
    }

    /**
     * As a data class, two instances with equal account, instrument and flag compare equal and
     * hash alike; the fields stay private because only arguments exposes them.
     */
    private data class ToInstrumentDetails(
        private val accountId: Identifier,
        private val instrument: Instrument,
        private val instrumentFromPosition: Boolean
    ) : FragmentDestination {
        override val actionId: Int = IdRes.toInstrumentDetails

        /**
         * This is a custom getter, so every read builds a fresh Bundle and nothing is cached
         * between reads.
         */
        override val arguments: Bundle get() = Bundle().apply {
            // The test checks the declared class Identifier, not the runtime object, so the same
            // branch is taken on every call. Parcelable is tried first, so a type that implements
            // both interfaces is stored with putParcelable.
            if (Parcelable::class.java.isAssignableFrom(Identifier::class.java)) {
                putParcelable("accountId", accountId as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Identifier::class.java)) {
                putSerializable("accountId", accountId as Serializable)
            } else {
                // This throw surfaces when arguments is read at navigation time, not when
                // toInstrumentDetails returns.
                throw UnsupportedOperationException(
                    Identifier::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            if (Parcelable::class.java.isAssignableFrom(Instrument::class.java)) {
                putParcelable("instrument", instrument as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Instrument::class.java)) {
                putSerializable("instrument", instrument as Serializable)
            } else {
                throw UnsupportedOperationException(
                    Instrument::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A primitive flag needs no type check; for example, true is stored as a boolean under
            // "instrumentFromPosition".
            putBoolean("instrumentFromPosition", instrumentFromPosition)
        }
    }

    /**
     * toWebView always passes webSsoMethod, so the None default applies only when this class is
     * constructed directly.
     */
    private data class ToWebView(
        private val url: String,
        private val webSsoMethod: WebSsoMethod = WebSsoMethod.None
    ) : FragmentDestination {
        override val actionId: Int = IdRes.toWebView

        override val arguments: Bundle get() = Bundle().apply {
            url?.let { putString("url", it) }
            // Argument with a default value: left out when neither Parcelable nor Serializable
            if (Parcelable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                putParcelable("webSsoMethod", webSsoMethod as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                putSerializable("webSsoMethod", webSsoMethod as Serializable)
            }
        }
    }

    /**
     * The keys "accountId" and "content" are what the receiving destination must read back, so
     * renaming one here alone leaves that side finding nothing under the new name.
     */
    private data class ToDorroBexContentFragment(
        private val accountId: Identifier,
        private val content: Modal
    ) : FragmentDestination {
        override val actionId: Int = IdRes.toDorroBexContentFragment

        override val arguments: Bundle get() = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(Identifier::class.java)) {
                putParcelable("accountId", accountId as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Identifier::class.java)) {
                putSerializable("accountId", accountId as Serializable)
            } else {
                throw UnsupportedOperationException(
                    Identifier::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            if (Parcelable::class.java.isAssignableFrom(Modal::class.java)) {
                putParcelable("content", content as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Modal::class.java)) {
                putSerializable("content", content as Serializable)
            } else {
                throw UnsupportedOperationException(
                    Modal::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }
    }

    /**
     * The bundle key is "zenviRixData" even though the payload type is AipOrderDataModel; the
     * receiver looks up the key string, not the type name.
     */
    private data class ToZenviRixFlow(
        private val zenviRixData: AipOrderDataModel
    ) : FragmentDestination {
        override val actionId: Int = IdRes.toZenviRixFlow

        override val arguments: Bundle get() = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(AipOrderDataModel::class.java)) {
                putParcelable("zenviRixData", zenviRixData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AipOrderDataModel::class.java)) {
                putSerializable("zenviRixData", zenviRixData as Serializable)
            } else {
                throw UnsupportedOperationException(
                    AipOrderDataModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }
    }

    /**
     * This follows the same single-argument pattern as ToZenviRixFlow: one object stored under
     * "orderData" after the Parcelable, then Serializable, check.
     */
    private data class ToOrderFlow(
        private val orderData: OrderCreationData
    ) : FragmentDestination {
        override val actionId: Int = IdRes.toOrderFlow

        override val arguments: Bundle get() = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(OrderCreationData::class.java)) {
                putParcelable("orderData", orderData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(OrderCreationData::class.java)) {
                putSerializable("orderData", orderData as Serializable)
            } else {
                throw UnsupportedOperationException(
                    OrderCreationData::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }
    }

    private data class ToBrokerMaintenanceFragment(
        private val title: String? = null,
        private val message: String? = null
    ) : FragmentDestination {
        override val actionId: Int = IdRes.toBrokerMaintenanceFragment

        /**
         * putString accepts null, so the optional title and message go in without a branch or type
         * check.
         */
        override val arguments: Bundle get() = Bundle().apply {
            putString("title", title)
            putString("message", message)
        }
    }
}
