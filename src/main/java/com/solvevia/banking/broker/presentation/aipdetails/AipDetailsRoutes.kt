/*
 * Builds navigation directions for the AIP details screen. The companion factories return either a
 * back action or private direction objects, each holding an action id and building its own
 * argument bundle. A new bundle is built on every read of arguments. It picks putParcelable or
 * putSerializable by checking each argument's declared class at runtime, and throws
 * UnsupportedOperationException when the class implements neither interface.
 */
package com.solvevia.banking.broker.presentation.aipdetails

import androidx.navigation.ActionOnlyNavDirections as ButtonStyle2
import androidx.navigation.NavDirections as FragmentDestination
import android.os.Bundle
import android.os.Parcelable
import app.resource.IdRes
import com.solvevia.banking.api.broker.model.shared.Instrument
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.broker.data.model.AipOrderDataModel
import compose.Keep2
import java.io.Serializable
import annotations.Provides

@Keep2
class AipDetailsRoutes {
    companion object {
        /**
         * Goes back through the back resource id. As an ActionOnlyNavDirections, it carries an
         * empty argument bundle.
         */
        @Provides
        fun toBack(): FragmentDestination = ButtonStyle2(IdRes.backResource)

        /**
         * Wraps the account, the instrument and the position flag so they travel to the instrument
         * details destination.
         */
        @Provides
        fun toInstrumentDetails(
            accountId: Identifier,
            instrument: Instrument,
            instrumentFromPosition: Boolean,
        ): FragmentDestination = ToInstrumentDetails(accountId, instrument, instrumentFromPosition)

        @Provides
        fun toZenviRixFlow(zenviRixData: AipOrderDataModel): FragmentDestination =
            ToZenviRixFlow(zenviRixData)
    }

    /**
     * Puts the order data under the key zenviRixData for the AIP order flow action.
     */
    private data class ToZenviRixFlow(val zenviRixData: AipOrderDataModel) : FragmentDestination {
        override val actionId = IdRes.aipOrderFlowResource

        override val arguments get() = Bundle().apply {
            // Tests the declared class rather than the runtime instance, so the branch is fixed
            // for each type. When a type implements both interfaces, Parcelable wins because it is
            // checked first.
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

    private data class ToInstrumentDetails(
        val accountId: Identifier,
        val instrument: Instrument,
        val instrumentFromPosition: Boolean,
    ) : FragmentDestination {
        override val actionId = IdRes.instrumentDetailsResource

        /**
         * Writes accountId first, then instrument, then the flag. If either object's class is
         * neither Parcelable nor Serializable, the getter throws and no bundle is returned.
         */
        override val arguments get() = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(Identifier::class.java)) {
                putParcelable("accountId", accountId as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Identifier::class.java)) {
                putSerializable("accountId", accountId as Serializable)
            } else {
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

            // Stored as a primitive boolean, so this argument needs no interface check.
            putBoolean("instrumentFromPosition", instrumentFromPosition)
        }
    }
}
