/*
 * Builds the navigation directions that leave the order details screen. One action goes back to
 * the orders overview with no arguments. The other enters the transfer flow and carries a product
 * id, a transfer action and earlier transfer details. A companion factory returns a NavDirections,
 * and whoever navigates reads actionId and then arguments; the Bundle is only built at that read.
 */
package com.solvevia.banking.orders.screens.ordersdetails

import navigation.FragmentResultKeys
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.transfers.model.TransferAction
import com.solvevia.banking.transfers.model.TransferDetailsModel
import compose.Keep2
import java.io.Serializable
import androidx.annotation.CheckResult

@Keep2
class OrdersDetailsDirections {
    companion object {
        @CheckResult
        fun toOrdersOverview(): NavDirections = ActionOnlyNavDirections(FragmentResultKeys.ordersOverview)

        @CheckResult
        fun toTransferFlow(
            productId: Id,
            action: TransferAction,
            reTransferDetails: TransferDetailsModel,
        ): NavDirections =
            ToTransferFlow(
                productId,
                action,
                reTransferDetails,
            )
    }

    /**
     * Private, so only toTransferFlow can create it; as a data class, two instances holding equal
     * values compare equal.
     */
    private data class ToTransferFlow(
        private val productId: Id,
        private val action: TransferAction,
        private val reTransferDetails: TransferDetailsModel,

    ) : NavDirections {
        /**
         * The action id comes from FragmentResultKeys, and the target destination must be
         * registered under that same id.
         */
        override val actionId = FragmentResultKeys.transferFlow
        /**
         * This is a getter, so each read builds a fresh Bundle from the stored values.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                when {
                    // The check is on the declared class, not on the runtime object, so every call
                    // takes the same branch and the cast cannot fail. Parcelable is tested first,
                    // so a type that is both is stored as Parcelable. An enum is Serializable, so
                    // it takes the second branch.
                    Parcelable::class.java.isAssignableFrom(Id::class.java) -> putParcelable("productId", productId as Parcelable)
                    Serializable::class.java.isAssignableFrom(Id::class.java) -> putSerializable("productId", productId as Serializable)
                    else -> throw UnsupportedOperationException(Id::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                when {
                    Parcelable::class.java.isAssignableFrom(TransferAction::class.java) -> putParcelable("action", action as Parcelable)
                    Serializable::class.java.isAssignableFrom(TransferAction::class.java) -> putSerializable("action", action as Serializable)
                    else -> throw UnsupportedOperationException(TransferAction::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                when {
                    Parcelable::class.java.isAssignableFrom(TransferDetailsModel::class.java) -> putParcelable("reTransferDetails", reTransferDetails as Parcelable)
                    Serializable::class.java.isAssignableFrom(TransferDetailsModel::class.java) -> putSerializable("reTransferDetails", reTransferDetails as Serializable)
                    else -> throw UnsupportedOperationException(TransferDetailsModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
    }
}
