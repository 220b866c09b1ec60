/*
 * Reads the order amount screen's navigation argument back out of a Bundle: fromBundle checks that
 * orderData is present, of a storable type and non-null, then wraps it in OrderAmountFragmentArgs.
 */
package app.order.amount

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.broker.data.model.OrderCreationData
import java.io.Serializable

public data class OrderAmountFragmentArgs(
    public val orderData: OrderCreationData,
) : NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): OrderAmountFragmentArgs {
            // The class loader is set before any read so a Parcelable value can be unmarshalled
            // into its own class.
            bundle.classLoader = OrderAmountFragmentArgs::class.java.classLoader
            val __orderData : OrderCreationData?
            if (bundle.containsKey("orderData")) {
                // The argument can only be stored in a Bundle as a Parcelable or a Serializable
                if (Parcelable::class.java.isAssignableFrom(OrderCreationData::class.java) ||
                        Serializable::class.java.isAssignableFrom(OrderCreationData::class.java)) {
                    // The cast allows null so that a null stored value reaches the explicit check
                    // below rather than failing inside the cast.
                    __orderData = bundle.get("orderData") as OrderCreationData?
                } else {
                    throw UnsupportedOperationException(OrderCreationData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A missing key and a null value both throw IllegalArgumentException, so the
                // constructor never receives null.
                if (__orderData == null) {
                    throw IllegalArgumentException(
                        "Argument \"orderData\" is marked as non-null but was passed a null value."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"orderData\" is missing and does not have an android:defaultValue")
            }
            return OrderAmountFragmentArgs(__orderData)
        }
    }
}
