/*
 * Builds navigation directions for leaving the order book screen. Each companion factory wraps its
 * arguments in a private data class that implements the navigation library's NavDirections,
 * pairing a fixed action id with a Bundle. The Bundle is not stored: every read of arguments
 * builds a new one. Each value is keyed by its parameter name, and putParcelable or
 * putSerializable is chosen from the argument's declared class. Nothing navigates until a caller
 * hands the returned object to navigation code.
 */
package com.solvevia.banking.broker.presentation.orderbook

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult as CheckedResult
import com.solvevia.banking.api.broker.model.legacyorderbook.AutomaticInvestmentPlan
import com.solvevia.banking.api.broker.model.legacyorderbook.OrderBookEntry
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.base.messages.domain.Modal
import compose.Keep as KeepClass
import java.io.Serializable
import androidx.navigation.NavDirections as FragmentDestination
import resources.R

/**
 * Holds no state of its own. Only the companion's factories are reachable, and the destination
 * classes stay private, so callers see just the NavDirections type.
 */
@KeepClass
class OrderBookDirections {

    companion object {

        /**
         * Marked so lint warns when the result is dropped, since building a direction does nothing
         * on its own. Equal arguments give equal destinations, because each holder is a data
         * class.
         */
        @CheckedResult
        fun toOrderBookDetails(accountId: Identifier, orderBookEntry: OrderBookEntry): FragmentDestination =
            ToOrderBookDetailsFragment(accountId, orderBookEntry)

        @CheckedResult
        fun toVeltaLia(accountId: Identifier): FragmentDestination =
            ToVeltaLia(accountId)

        @CheckedResult
        fun toAipDetails(accountId: Identifier, aip: AutomaticInvestmentPlan): FragmentDestination =
            ToAipDetailsFragment(accountId, aip)

        @CheckedResult
        fun toDorroBexContentDialog(accountId: Identifier, content: Modal): FragmentDestination =
            ToDorroBexContentDialog(accountId, content)

        /**
         * updateCache travels as a plain boolean under the key "updateCache", with no type check.
         */
        @CheckedResult
        fun toInvestmentPlans(accountId: Identifier, updateCache: Boolean): FragmentDestination =
            ToInvestmentPlansFragment(accountId, updateCache)
    }

    private data class ToOrderBookDetailsFragment(
        val accountId: Identifier,
        val orderBookEntry: OrderBookEntry
    ) : FragmentDestination {
        override val actionId: Int get() {
            return R.id.to_order_book_details_fragment
        }

        /**
         * Returns a fresh Bundle on each read, so changes a caller makes to one copy don't reach
         * later reads. The keys "accountId" and "orderBookEntry" are what the receiving screen has
         * to read back.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            when {
                // The test is on the declared class, not the runtime value, so every call takes
                // the same branch. Parcelable is checked first: if Identifier implements both
                // interfaces, it is stored with putParcelable.
                Parcelable::class.java.isAssignableFrom(Identifier::class.java) -> result.putParcelable(
                    "accountId",
                    accountId as Parcelable
                )
                // accountId is passed without a cast, so Identifier's declared type must already
                // be Serializable for this to compile. This branch runs only when Identifier is
                // not also Parcelable.
                Serializable::class.java.isAssignableFrom(Identifier::class.java) -> result.putSerializable(
                    "accountId",
                    accountId
                )
                else -> throw UnsupportedOperationException("${Identifier::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            when {
                // The entry follows the same order: Parcelable wins over Serializable. The cast
                // can't fail because the class check just passed.
                Parcelable::class.java.isAssignableFrom(OrderBookEntry::class.java) -> result.putParcelable(
                    "orderBookEntry",
                    orderBookEntry as Parcelable
                )
                // If OrderBookEntry matched neither check, the else below would throw
                // UnsupportedOperationException when arguments is read, not when the destination
                // is built.
                Serializable::class.java.isAssignableFrom(OrderBookEntry::class.java) -> result.putSerializable(
                    "orderBookEntry",
                    orderBookEntry
                )
                else -> throw UnsupportedOperationException("${OrderBookEntry::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    /**
     * Carries only the account id, under the same key the other destinations use.
     */
    private data class ToVeltaLia(val accountId: Identifier) : FragmentDestination {
        override val actionId: Int get() {
            return R.id.to_instrument_search
        }

        override val arguments: Bundle get() {
            val result = Bundle()
            when {
                Parcelable::class.java.isAssignableFrom(Identifier::class.java) -> result.putParcelable(
                    "accountId",
                    accountId as Parcelable
                )
                Serializable::class.java.isAssignableFrom(Identifier::class.java) -> result.putSerializable(
                    "accountId",
                    accountId
                )
                else -> throw UnsupportedOperationException("${Identifier::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    private data class ToAipDetailsFragment(
        val accountId: Identifier,
        val aip: AutomaticInvestmentPlan
    ) : FragmentDestination {
        override val actionId: Int get() {
            return R.id.to_aip_details_fragment
        }

        override val arguments: Bundle get() {
            val result = Bundle()
            when {
                Parcelable::class.java.isAssignableFrom(Identifier::class.java) -> result.putParcelable(
                    "accountId",
                    accountId as Parcelable
                )
                Serializable::class.java.isAssignableFrom(Identifier::class.java) -> result.putSerializable(
                    "accountId",
                    accountId
                )
                else -> throw UnsupportedOperationException("${Identifier::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            when {
                // The plan is stored under "aip", so the receiving screen must read it back under
                // that same name.
                Parcelable::class.java.isAssignableFrom(AutomaticInvestmentPlan::class.java) -> result.putParcelable(
                    "aip",
                    aip as Parcelable
                )
                Serializable::class.java.isAssignableFrom(AutomaticInvestmentPlan::class.java) -> result.putSerializable(
                    "aip",
                    aip
                )
                else -> throw UnsupportedOperationException("${AutomaticInvestmentPlan::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    /**
     * Pairs the account with a Modal, keyed "content".
     */
    private data class ToDorroBexContentDialog(val accountId: Identifier, val content: Modal) : FragmentDestination {
        override val actionId: Int get() {
            return R.id.to_broker_promo_content
        }

        override val arguments: Bundle get() {
            val result = Bundle()
            when {
                Parcelable::class.java.isAssignableFrom(Identifier::class.java) -> result.putParcelable(
                    "accountId",
                    accountId as Parcelable
                )
                Serializable::class.java.isAssignableFrom(Identifier::class.java) -> result.putSerializable(
                    "accountId",
                    accountId
                )
                else -> throw UnsupportedOperationException("${Identifier::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            when {
                Parcelable::class.java.isAssignableFrom(Modal::class.java) -> result.putParcelable(
                    "content",
                    content as Parcelable
                )
                // Unlike the other arguments, content needs an explicit cast to Serializable here.
                // The branch is reached only after the class check passed, so the cast holds.
                Serializable::class.java.isAssignableFrom(Modal::class.java) -> result.putSerializable(
                    "content",
                    content as Serializable
                )
                else -> throw UnsupportedOperationException("${Modal::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            // Both keys are present in every Bundle this returns, since a failed type match throws
            // before this point.
            return result
        }
    }

    private data class ToInvestmentPlansFragment(
        val accountId: Identifier,
        val updateCache: Boolean
    ) : FragmentDestination {
        override val actionId: Int get() {
            return R.id.to_aip_list_fragment
        }

        override val arguments: Bundle get() {
            val result = Bundle()
            when {
                Parcelable::class.java.isAssignableFrom(Identifier::class.java) -> result.putParcelable(
                    "accountId",
                    accountId as Parcelable
                )
                Serializable::class.java.isAssignableFrom(Identifier::class.java) -> result.putSerializable(
                    "accountId",
                    accountId
                )
                else -> throw UnsupportedOperationException("${Identifier::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            // A Boolean needs no interface check. putBoolean stores the primitive, so false is
            // stored explicitly rather than left absent.
            result.putBoolean("updateCache", updateCache)
            return result
        }
    }
}
