/*
 * Holds the one required navigation argument of the order dialog. fromBundle rebuilds it from a
 * Bundle and throws if the key is missing, if the type is neither Parcelable nor Serializable, or
 * if the stored value is null.
 */
package app.order

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.broker.data.model.OrderCreationData
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class OrderDialogFragmentArgs(
    val orderData: OrderCreationData,
) : NavArgs {
    
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OrderDialogFragmentArgs {
            // The class loader must be set before reading, or the Parcelable model class cannot be
            // unmarshalled.
            bundle.classLoader = OrderDialogFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("orderData")) {
                throw IllegalArgumentException("Required argument \"orderData\" is missing and does not have an android:defaultValue")
            }
            
            val orderData: OrderCreationData?
            if (Parcelable::class.java.isAssignableFrom(OrderCreationData::class.java) || Serializable::class.java.isAssignableFrom(
                    OrderCreationData::class.java
                )) {
                // The cast goes to a nullable type so that a stored null reaches the explicit
                // check below instead of failing in the cast.
                orderData = bundle["orderData"] as OrderCreationData?
                if (orderData == null) {
                    throw IllegalArgumentException("Argument \"orderData\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw UnsupportedOperationException(
                    OrderCreationData::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return OrderDialogFragmentArgs(
                orderData = orderData,
            )
        }
    }
}
