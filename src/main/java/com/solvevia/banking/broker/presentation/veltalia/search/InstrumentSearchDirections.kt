/*
 * Builds the two navigation actions that leave instrument search: one to an instrument's details
 * and one to the full result list. Each companion factory wraps its values in a private data
 * class, whose arguments getter builds a new Bundle on every read. Both actions use the key
 * "accountId". The details action adds "instrument" and a boolean "instrumentFromPosition", and
 * the results action adds "searchRequestDTO".
 */
package com.solvevia.banking.broker.presentation.veltalia.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.solvevia.banking.api.broker.model.shared.Instrument
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.broker.presentation.veltalia.InstrumentSearchRequestDTO
import java.io.Serializable
import app.resource.IdRes

class InstrumentSearchDirections {
    companion object {
        fun toInstrumentDetails(accountId: Id, instrument: Instrument, instrumentFromPosition: Boolean) : NavDirections = ToInstrumentDetails(accountId, instrument, instrumentFromPosition)

        fun toVeltaLiaAllResults(accountId: Id, searchRequestDTO: InstrumentSearchRequestDTO) : NavDirections = ToVeltaLiaAllResults(accountId, searchRequestDTO)
    }

    /**
     * As a data class, two actions with equal account, instrument and flag compare equal.
     */
    private data class ToInstrumentDetails(val accountId: Id, val instrument: Instrument, val instrumentFromPosition: Boolean) : NavDirections {
        override val actionId = IdRes.toInstrumentDetails
        override val arguments: Bundle get() {
            val bundle = Bundle()
            // Parcelable takes precedence over Serializable, so an Id that implements both goes
            // through putParcelable. An Id that implements neither makes this getter throw
            // UnsupportedOperationException.
            when {
                Parcelable::class.java.isAssignableFrom(Id::class.java) -> bundle.putParcelable("accountId", (this.accountId as Parcelable))
                Serializable::class.java.isAssignableFrom(Id::class.java) -> bundle.putSerializable("accountId", (this.accountId as Serializable))
                else -> throw UnsupportedOperationException("${Id::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }

            when {
                Parcelable::class.java.isAssignableFrom(Instrument::class.java) -> bundle.putParcelable("instrument", (this.instrument as Parcelable))
                Serializable::class.java.isAssignableFrom(Instrument::class.java) -> bundle.putSerializable("instrument", (this.instrument as Serializable))
                else -> throw UnsupportedOperationException("${Instrument::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }

            // The flag is a primitive, so it is stored directly without the Parcelable or
            // Serializable check.
            bundle.putBoolean("instrumentFromPosition", this.instrumentFromPosition)
            return bundle
        }
    }

    /**
     * Packs accountId exactly as the details action does, then adds the search request under
     * "searchRequestDTO".
     */
    private data class ToVeltaLiaAllResults(val accountId: Id, val searchRequestDTO: InstrumentSearchRequestDTO) : NavDirections {
        override val actionId = IdRes.toVeltaLiaAllResults
        override val arguments: Bundle get() {
            val bundle = Bundle()
            when {
                Parcelable::class.java.isAssignableFrom(Id::class.java) -> bundle.putParcelable("accountId", (this.accountId as Parcelable))
                Serializable::class.java.isAssignableFrom(Id::class.java) -> bundle.putSerializable("accountId", (this.accountId as Serializable))
                else -> throw UnsupportedOperationException("${Id::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }

            when {
                // The same precedence applies: a request that is both Parcelable and Serializable
                // is stored as Parcelable, and one that is neither makes the getter throw.
                Parcelable::class.java.isAssignableFrom(InstrumentSearchRequestDTO::class.java) -> bundle.putParcelable("searchRequestDTO", (this.searchRequestDTO as Parcelable))
                Serializable::class.java.isAssignableFrom(InstrumentSearchRequestDTO::class.java) -> bundle.putSerializable("searchRequestDTO", (this.searchRequestDTO as Serializable))
                else -> throw UnsupportedOperationException("${InstrumentSearchRequestDTO::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }

            return bundle
        }
    }
}
