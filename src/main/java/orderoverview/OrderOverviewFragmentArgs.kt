/*
 * Builds the order overview screen's arguments from a Bundle, which must hold a non-null OrderData
 * under orderData. The class loader is set first, then the key and the type are checked, then the
 * value is read.
 */
package orderoverview

import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.broker.data.model.OrderData
import java.io.Serializable
import kotlin.jvm.JvmStatic
import androidx.navigation.NavArgs

data class OrderOverviewFragmentArgs(
    val orderData: OrderData
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OrderOverviewFragmentArgs {
            bundle.classLoader = OrderOverviewFragmentArgs::class.java.classLoader
            // A missing key and a key mapped to null are told apart: the first fails here, the
            // second fails after the read.
            if (!bundle.containsKey("orderData")) {
                throw IllegalArgumentException("Required argument \"orderData\" is missing and does not have an android:defaultValue")
            }
            // This fails only if OrderData implements neither Parcelable nor Serializable.
            if (!Parcelable::class.java.isAssignableFrom(OrderData::class.java)
                && !Serializable::class.java.isAssignableFrom(OrderData::class.java)
            ) {
                throw UnsupportedOperationException(OrderData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The cast accepts null, so a stored null reaches the elvis and throws
            // IllegalArgumentException.
            @Suppress("DEPRECATION")
            val orderData = bundle.get("orderData") as OrderData?
                ?: throw IllegalArgumentException("Argument \"orderData\" is marked as non-null but was passed a null value.")
            return OrderOverviewFragmentArgs(orderData)
        }
    }
}
