/*
 * Reads the limit type selection screen's one required argument, the order data, from a navigation
 * bundle. fromBundle first sets the bundle's class loader so the stored value can be rebuilt. It
 * then checks, in order, that the key is present, that the type is Parcelable or Serializable, and
 * that the value is not null, throwing on the first check that fails.
 */
package broker.limittype.selection

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.broker.data.model.OrderCreationData
import java.io.Serializable

data class LimitTypeSelectionFragmentArgs(
    val orderData: OrderCreationData
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LimitTypeSelectionFragmentArgs {
            bundle.classLoader = LimitTypeSelectionFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("orderData")) {
                throw IllegalArgumentException("Required argument \"orderData\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(OrderCreationData::class.java) &&
                !Serializable::class.java.isAssignableFrom(OrderCreationData::class.java)
            ) {
                throw UnsupportedOperationException(
                    OrderCreationData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A key that is present but maps to null is rejected here, separately from a missing
            // key.
            val orderData = bundle["orderData"] as OrderCreationData? ?: throw IllegalArgumentException("Argument \"orderData\" is marked as non-null but was passed a null value.")
            return LimitTypeSelectionFragmentArgs(orderData)
        }
    }
}
