/*
 * Builds navigation directions for two analytics destinations. Each factory function wraps its
 * arguments in a private data class that implements NavDirections (aliased as FragmentDestination)
 * and pairs a fixed action id from R with an arguments Bundle. The Bundle is rebuilt each time
 * arguments is read. Each argument type is stored as Parcelable or Serializable, chosen by
 * checking its declared class. A type that is neither makes the getter throw, and this happens
 * when the Bundle is read, not when the direction is created.
 */
package com.solvevia.banking.broker.presentation.analytics

import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.api.broker.model.shared.AssetClass
import com.solvevia.banking.api.core.model.common.Id
import compose.Keep
import java.io.Serializable
import annotations.Provides
import resource.R
import androidx.navigation.NavDirections as FragmentDestination

@Keep
class AnalyticsDirections {
    /**
     * The direction classes are private, so these functions are the only way to create them, and
     * callers only ever see the FragmentDestination interface.
     */
    companion object Factory {

        @Provides
        fun instrumentSearch(accountId: Id): FragmentDestination {
            return ToVeltaLia(accountId)
        }

        @Provides
        fun positionsAnalytics(assetClass: AssetClass, accountId: Id): FragmentDestination {
            return ToPositionsAnalytics(assetClass, accountId)
        }
    }

    /**
     * A data class, so two instances with equal accountId compare equal and have the same hash.
     */
    private data class ToVeltaLia(
        val accountId: Id
    ) : FragmentDestination {

        override val actionId: Int = R.id.toVeltaLia

        /**
         * A computed getter: every read builds a new Bundle, so changing a Bundle that was
         * returned does not affect later reads.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                when {
                    // The check uses the declared type Id, not the runtime class of accountId, so
                    // every instance takes the same branch. Parcelable is tested first, so a type
                    // that implements both goes in with putParcelable.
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
            }
    }

    private data class ToPositionsAnalytics(
        val assetClass: AssetClass,
        val accountId: Id
    ) : FragmentDestination {

        override val actionId: Int = R.id.toPositionsAnalytics

        /**
         * Fills the keys in order, assetClass then accountId. If AssetClass fails both checks, the
         * exception is thrown before accountId is added.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                when {
                    Parcelable::class.java.isAssignableFrom(AssetClass::class.java) -> {
                        putParcelable("assetClass", assetClass as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(AssetClass::class.java) -> {
                        putSerializable("assetClass", assetClass as Serializable)
                    }
                    else -> throw UnsupportedOperationException(
                        "${AssetClass::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                    )
                }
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
            }
    }
}
