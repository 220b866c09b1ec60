/*
 * Builds the single direction to instrument details, carrying an account id, an instrument and a
 * flag. The Bundle is built on each read of arguments. Id and Instrument are each stored as
 * Parcelable or Serializable after checking their declared class, with Parcelable tried first.
 * Either check failing throws UnsupportedOperationException when the Bundle is read. The flag is
 * stored as a plain Boolean.
 */
package com.solvevia.banking.broker.presentation.analytics

import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.api.broker.model.shared.Instrument
import com.solvevia.banking.api.core.model.common.Id
import compose.Keep
import java.io.Serializable
import annotations.Provides
import resource.R
import androidx.navigation.NavDirections as FragmentDestination

@Keep
class InstrumentDetailsDirections {
    companion object Factory {

        @Provides
        fun instrumentDetails(
            accountId: Id,
            instrument: Instrument,
            instrumentFromPosition: Boolean
        ): FragmentDestination {
            return ToInstrumentDetails(accountId, instrument, instrumentFromPosition)
        }
    }

    /**
     * A data class whose equality covers all three fields, so directions that differ only in
     * instrumentFromPosition are not equal.
     */
    private data class ToInstrumentDetails(
        val accountId: Id,
        val instrument: Instrument,
        val instrumentFromPosition: Boolean
    ) : FragmentDestination {

        override val actionId: Int = R.id.toInstrumentDetails

        override val arguments: Bundle
            get() = Bundle().apply {
                // accountId is added first. If Id fails both checks, the getter throws before
                // instrument or the flag is added.
                when {
                    Parcelable::class.java.isAssignableFrom(Id::class.java) -> {
                        putParcelable("accountId", accountId as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(Id::class.java) -> {
                        putSerializable("accountId", accountId as Serializable)
                    }
                    else -> throw UnsupportedOperationException(
                        "${Id::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                when {
                    // The same declared-type test as for Id, applied to Instrument. A type that
                    // implements both interfaces is stored as Parcelable.
                    Parcelable::class.java.isAssignableFrom(Instrument::class.java) -> {
                        putParcelable("instrument", instrument as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(Instrument::class.java) -> {
                        putSerializable("instrument", instrument as Serializable)
                    }
                    else -> throw UnsupportedOperationException(
                        "${Instrument::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // Bundle supports Boolean directly, so this argument needs no type check and has
                // no exception path.
                putBoolean("instrumentFromPosition", instrumentFromPosition)
            }
    }
}
