/*
 * Builds two directions that carry the same OrderChangeData under the same "orderData" key and
 * differ only in their action id. The same payload can therefore lead to either destination. Both
 * build their Bundle on each read of arguments, choosing putParcelable or putSerializable from the
 * declared class OrderChangeData. The Parcelable test runs first, so it wins when both interfaces
 * apply.
 */
package com.solvevia.banking.broker.presentation.briteno

import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.broker.data.model.OrderChangeData
import compose.Keep
import java.io.Serializable
import annotations.Provides
import resource.R
import androidx.navigation.NavDirections as FragmentDestination

@Keep
class ChangeOrderDirections {
    companion object Factory {

        /**
         * Returns the private overview direction typed as FragmentDestination. Nothing is
         * validated until arguments is read.
         */
        @Provides
        fun changeOrderOverview(orderData: OrderChangeData): FragmentDestination {
            return ToChangeOrderOverviewFragment(orderData)
        }

        /**
         * Builds a ToSolraVexFragment, which differs from changeOrderOverview only in its action
         * id.
         */
        @Provides
        fun missingExperience(orderData: OrderChangeData): FragmentDestination {
            return ToSolraVexFragment(orderData)
        }
    }

    private data class ToChangeOrderOverviewFragment(
        val orderData: OrderChangeData
    ) : FragmentDestination {

        override val actionId: Int = R.id.toChangeOrderOverviewFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                when {
                    Parcelable::class.java.isAssignableFrom(OrderChangeData::class.java) -> {
                        putParcelable("orderData", orderData as Parcelable)
                    }
                    // An enum would pass here because enums implement Serializable. Any other type
                    // throws UnsupportedOperationException, but only when arguments is read.
                    Serializable::class.java.isAssignableFrom(OrderChangeData::class.java) -> {
                        putSerializable("orderData", orderData as Serializable)
                    }
                    else -> throw UnsupportedOperationException(
                        "${OrderChangeData::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            }
    }

    /**
     * The same body as ToChangeOrderOverviewFragment apart from actionId. Because data-class
     * equality also checks the class, the two never compare equal, even with the same orderData.
     */
    private data class ToSolraVexFragment(
        val orderData: OrderChangeData
    ) : FragmentDestination {

        override val actionId: Int = R.id.toSolraVexFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                // The branch depends only on the declared class, so for a given build this getter
                // either always succeeds or always throws, whatever the orderData value.
                when {
                    Parcelable::class.java.isAssignableFrom(OrderChangeData::class.java) -> {
                        putParcelable("orderData", orderData as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(OrderChangeData::class.java) -> {
                        putSerializable("orderData", orderData as Serializable)
                    }
                    else -> throw UnsupportedOperationException(
                        "${OrderChangeData::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            }
    }
}
