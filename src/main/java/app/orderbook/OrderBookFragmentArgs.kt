/*
 * Rebuilds the order-book screen's navigation argument from a Bundle, which must hold a non-null
 * Id under accountId; a missing key or a null value throws IllegalArgumentException.
 */
package app.orderbook

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.api.core.model.common.Id
import java.io.Serializable

data class OrderBookFragmentArgs(
    val accountId: Id
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OrderBookFragmentArgs {
            // The Bundle needs this class loader to unmarshal the Id type.
            bundle.classLoader = OrderBookFragmentArgs::class.java.classLoader
            val __accountId : Id?
            if (bundle.containsKey("accountId")) {
                // The value is read only when Id is Parcelable or Serializable; otherwise
                // UnsupportedOperationException is thrown.
                if (Parcelable::class.java.isAssignableFrom(Id::class.java) ||
                    Serializable::class.java.isAssignableFrom(Id::class.java)) {
                    __accountId = bundle.get("accountId") as Id?
                    if (__accountId == null) {
                        throw IllegalArgumentException("Argument \"accountId\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(Id::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"accountId\" is missing " +
                        "and does not have an android:defaultValue")
            }
            return OrderBookFragmentArgs(__accountId)
        }
    }
}
