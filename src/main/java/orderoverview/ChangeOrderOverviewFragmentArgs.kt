/*
 * Rebuilds the change-order overview screen's navigation arguments from a Bundle. A non-null
 * OrderChangeData must be stored under the key orderData. fromBundle checks each condition in turn
 * and throws at the first one that fails.
 */
package orderoverview

import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.broker.data.model.OrderChangeData
import java.io.Serializable
import kotlin.jvm.JvmStatic
import androidx.navigation.NavArgs

data class ChangeOrderOverviewFragmentArgs(
    val orderData: OrderChangeData
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChangeOrderOverviewFragmentArgs {
            // The class loader is set before any read so that the bundle can unmarshal
            // OrderChangeData.
            bundle.classLoader = ChangeOrderOverviewFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("orderData")) {
                throw IllegalArgumentException("Required argument \"orderData\" is missing and does not have an android:defaultValue")
            }
            // UnsupportedOperationException is thrown only when OrderChangeData implements neither
            // Parcelable nor Serializable.
            if (!Parcelable::class.java.isAssignableFrom(OrderChangeData::class.java)
                && !Serializable::class.java.isAssignableFrom(OrderChangeData::class.java)
            ) {
                throw UnsupportedOperationException(OrderChangeData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A value of another type fails the cast with ClassCastException, and a stored null
            // reaches the elvis and becomes IllegalArgumentException.
            @Suppress("DEPRECATION")
            val orderData = bundle.get("orderData") as OrderChangeData?
                ?: throw IllegalArgumentException("Argument \"orderData\" is marked as non-null but was passed a null value.")
            return ChangeOrderOverviewFragmentArgs(orderData)
        }
    }
}
