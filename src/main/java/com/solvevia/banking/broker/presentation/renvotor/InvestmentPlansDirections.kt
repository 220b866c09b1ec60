/*
 * Builds navigation actions for investment-plan screens. Each private action class pairs an action
 * resource id with a Bundle of its constructor values. The companion factory functions are the
 * only way to get one, and they return it typed as the navigation interface. The Bundle is rebuilt
 * on every read of arguments, and each value goes in as Parcelable or Serializable depending on
 * its declared class, not the runtime object. A declared type that is neither makes reading
 * arguments throw, so the failure appears at navigation time rather than when the action is
 * created.
 */
package com.solvevia.banking.broker.presentation.renvotor

import androidx.navigation.NavDirections as FragmentDestination
import res.R
import com.solvevia.banking.api.broker.model.legacyorderbook.AutomaticInvestmentPlan
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.messages.domain.Modal
import annotations.Provides
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

class InvestmentPlansDirections {
    /**
     * Equality and hashCode come from accountId and aip, as for any data class.
     */
    private data class ToAipDetailsAction(
        private val accountId: Id,
        private val aip: AutomaticInvestmentPlan
    ) : FragmentDestination {

        override val actionId = R.id.toAipDetailsFragment
        /**
         * A new Bundle is built on each access, so changing a returned Bundle does not affect
         * later reads.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                when {
                    // The check uses the declared class Id, so its result is the same for every
                    // instance. A type that implements both interfaces goes in as Parcelable,
                    // because this branch is tested first.
                    Parcelable::class.java.isAssignableFrom(Id::class.java) -> {
                        putParcelable("accountId", accountId as Parcelable)
                    }
                    // Reached only when Id is not Parcelable; the cast then succeeds because Id
                    // itself is Serializable.
                    Serializable::class.java.isAssignableFrom(Id::class.java) -> {
                        putSerializable("accountId", accountId as Serializable)
                    }
                    else -> throw UnsupportedOperationException("${Id::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                when {
                    // Same selection as for accountId, applied to the plan under the key "aip";
                    // the receiving screen's Bundle lookup must use that same string.
                    Parcelable::class.java.isAssignableFrom(AutomaticInvestmentPlan::class.java) -> {
                        putParcelable("aip", aip as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(AutomaticInvestmentPlan::class.java) -> {
                        putSerializable("aip", aip as Serializable)
                    }
                    else -> throw UnsupportedOperationException("${AutomaticInvestmentPlan::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            }

        /**
         * The text printed for this action uses the label ToAipDetailsFragment rather than the
         * class name, so logs show that label.
         */
        override fun toString(): String = "ToAipDetailsFragment(accountId=$accountId, aip=$aip)"
    }

    private data class ToBrokerPromoContentAction(
        private val accountId: Id,
        private val content: Modal
    ) : FragmentDestination {

        override val actionId = R.id.toDorroBexContentDialog
        override val arguments: Bundle
            get() = Bundle().apply {
                when {
                    Parcelable::class.java.isAssignableFrom(Id::class.java) -> {
                        putParcelable("accountId", accountId as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(Id::class.java) -> {
                        putSerializable("accountId", accountId as Serializable)
                    }
                    else -> throw UnsupportedOperationException("${Id::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                when {
                    Parcelable::class.java.isAssignableFrom(Modal::class.java) -> {
                        putParcelable("content", content as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(Modal::class.java) -> {
                        putSerializable("content", content as Serializable)
                    }
                    else -> throw UnsupportedOperationException("${Modal::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            }

        override fun toString(): String = "ToDorroBexContentDialog(accountId=$accountId, content=$content)"
    }

    private data class ToInstrumentSearchAction(
        private val accountId: Id
    ) : FragmentDestination {

        /**
         * Only accountId is passed here, so the Bundle built below holds exactly one entry.
         */
        override val actionId = R.id.toVeltaLia
        override val arguments: Bundle
            get() = Bundle().apply {
                when {
                    Parcelable::class.java.isAssignableFrom(Id::class.java) -> {
                        putParcelable("accountId", accountId as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(Id::class.java) -> {
                        putSerializable("accountId", accountId as Serializable)
                    }
                    else -> throw UnsupportedOperationException("${Id::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            }

        override fun toString(): String = "ToVeltaLia(accountId=$accountId)"
    }

    /**
     * Each factory wraps its arguments in the matching private action without any checks; a type
     * that cannot be stored fails only later, when arguments is read.
     */
    companion object {
        @Provides
        fun toAipDetailsAction(accountId: Id, aip: AutomaticInvestmentPlan): FragmentDestination {
            return ToAipDetailsAction(accountId, aip)
        }

        @Provides
        fun toBrokerPromoContentAction(accountId: Id, content: Modal): FragmentDestination {
            return ToBrokerPromoContentAction(accountId, content)
        }

        @Provides
        fun toInstrumentSearchAction(accountId: Id): FragmentDestination {
            return ToInstrumentSearchAction(accountId)
        }
    }
}
