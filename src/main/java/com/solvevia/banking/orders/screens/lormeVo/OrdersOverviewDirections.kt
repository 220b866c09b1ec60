/*
 * Builds the navigation targets that code on this screen can move to, each a FragmentDirection
 * that pairs a fixed destination resource id with a Bundle of arguments. Each companion factory
 * wraps its arguments in one of the private classes below, which keep them until getArguments is
 * called. getArguments writes each argument as Parcelable or Serializable depending on what its
 * declared class implements, and throws UnsupportedOperationException when it implements neither.
 * The private classes compare, hash and print by their arguments, and no state is shared between
 * instances.
 */
package com.solvevia.banking.orders.screens.lormeVo

import android.os.Bundle
import android.os.Parcelable
import annotations.Provides
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.orders.domain.OrderDetails
import com.solvevia.banking.orders.domain.SavingsOrderDetails
import com.solvevia.banking.transfers.model.TransferAction
import compose.Keep
import java.io.Serializable
import navigation.FragmentDirection
import resources.R

@Keep
class OrdersOverviewDirections {
    /**
     * The factories return only the FragmentDirection interface, so callers never see the private
     * classes; each call builds a new object holding the given references.
     */
    companion object {
        @Provides
        fun toTransferFlow(productId: Identifier, action: TransferAction): FragmentDirection =
            ToTransferFlowAction(productId, action)

        @Provides
        fun toOrdersDetails(order: OrderDetails?, savingOrder: SavingsOrderDetails?): FragmentDirection =
            ToOrdersDetailsAction(order, savingOrder)

        @Provides
        fun toCreateNewSavingsOrder(debtorId: Identifier): FragmentDirection =
            ToCreateNewSavingsOrderAction(debtorId)
    }

    private class ToTransferFlowAction(
        private val productId: Identifier,
        private val action: TransferAction
    ) : FragmentDirection {
        override val destinationId = R.id.fragmentResultKeyHackTransfer

        /**
         * A new Bundle is built on every call. The Parcelable check comes first, so a type
         * implementing both interfaces is stored as Parcelable, and an enum type, always
         * Serializable, takes the second branch. The checks look at the declared class, so every
         * instance takes the same branch.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Identifier::class.java)) {
                // These key strings are the only link to whatever reads this Bundle, so renaming
                // one leaves the reader finding nothing under the old name.
                result.putParcelable("productId", productId as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Identifier::class.java)) {
                result.putSerializable("productId", productId as Serializable)
            } else {
                // This is thrown only when getArguments runs, not at construction, so an
                // unsupported type fails only once the arguments are requested.
                throw UnsupportedOperationException(
                    "${Identifier::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }
            if (Parcelable::class.java.isAssignableFrom(TransferAction::class.java)) {
                result.putParcelable("action", action as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TransferAction::class.java)) {
                result.putSerializable("action", action as Serializable)
            } else {
                throw UnsupportedOperationException(
                    "${TransferAction::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }

        /**
         * Equality is by argument values, so two directions built from equal productId and action
         * compare equal even though each factory call creates a new object.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToTransferFlowAction) return false

            if (productId != other.productId) return false
            if (action != other.action) return false

            return true
        }

        /**
         * The hash uses the 31-multiplier combination that matches equals: a productId hash of 5
         * and an action hash of 2 give 31 * 5 + 2 = 157.
         */
        override fun hashCode(): Int {
            var result = productId.hashCode()
            result = 31 * result + action.hashCode()
            return result
        }

        override fun toString() =
            "ToTransferFlow(productId=$productId, action=$action)"
    }

    private class ToOrdersDetailsAction(
        private val order: OrderDetails?,
        private val savingOrder: SavingsOrderDetails?
    ) : FragmentDirection {
        override val destinationId = R.id.fragmentResultKeyHacktransferActivity

        override fun getArguments(): Bundle {
            val result = Bundle()
            val bundleOrder = order
            if (Parcelable::class.java.isAssignableFrom(OrderDetails::class.java)) {
                // The nullable cast lets a null order through, and putParcelable then stores a
                // null entry under the key instead of omitting it.
                result.putParcelable("order", bundleOrder as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(OrderDetails::class.java)) {
                result.putSerializable("order", bundleOrder as Serializable?)
            } else {
                throw UnsupportedOperationException(
                    "${OrderDetails::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }
            val bundlerSavingOrder = savingOrder
            if (Parcelable::class.java.isAssignableFrom(SavingsOrderDetails::class.java)) {
                // The same nullable handling applies here, so a null savingOrder is also kept as a
                // null entry.
                result.putParcelable("savingOrder", bundlerSavingOrder as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(SavingsOrderDetails::class.java)) {
                result.putSerializable("savingOrder", bundlerSavingOrder as Serializable?)
            } else {
                throw UnsupportedOperationException(
                    "${SavingsOrderDetails::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToOrdersDetailsAction) return false

            if (order != other.order) return false
            if (savingOrder != other.savingOrder) return false

            return true
        }

        override fun hashCode(): Int {
            // Null fields hash as 0, so a direction with both fields null hashes to 31 * 0 + 0 =
            // 0, consistent with equals treating two nulls as equal.
            var result = order?.hashCode() ?: 0
            result = 31 * result + (savingOrder?.hashCode() ?: 0)
            return result
        }

        override fun toString() =
            "ToOrdersDetailsFragment(order=$order, savingOrder=$savingOrder)"
    }

    private class ToCreateNewSavingsOrderAction(
        private val debtorId: Identifier
    ) : FragmentDirection {
        override val destinationId = R.id.velvaTorFragment

        /**
         * This follows the same Parcelable-then-Serializable scheme as the transfer direction,
         * with a single debtorId key.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Identifier::class.java)) {
                result.putParcelable("debtorId", debtorId as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Identifier::class.java)) {
                result.putSerializable("debtorId", debtorId as Serializable)
            } else {
                throw UnsupportedOperationException(
                    "${Identifier::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToCreateNewSavingsOrderAction) return false

            if (debtorId != other.debtorId) return false

            return true
        }

        /**
         * The hash depends only on debtorId, matching equals, which compares nothing else.
         */
        override fun hashCode() = debtorId.hashCode()

        override fun toString() =
            "ToCreateNewTalveTiaFragment(debtorId=$debtorId)"
    }
}
