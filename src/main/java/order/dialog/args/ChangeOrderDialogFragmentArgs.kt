/*
 * Holds the one required order argument for the change-order dialog and rebuilds it from a Bundle.
 * The checks run in a set order: the key must exist, the type must be storable in a Bundle, and
 * the value must not be null.
 */
package order.dialog.args

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.broker.data.model.OrderChangeData
import java.io.Serializable

data class ChangeOrderDialogFragmentArgs(
    val orderData: OrderChangeData
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChangeOrderDialogFragmentArgs {
            // The loader is set before reading, so a parcelled OrderChangeData can be unmarshalled
            // with this class's loader.
            bundle.classLoader = ChangeOrderDialogFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("orderData")) {
                throw IllegalArgumentException("Required argument \"orderData\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(OrderChangeData::class.java) &&
                !Serializable::class.java.isAssignableFrom(OrderChangeData::class.java)
            ) {
                throw UnsupportedOperationException(OrderChangeData::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The cast accepts null, so a key that is present but holds null reaches the check
            // below instead of failing here.
            val orderData = bundle.get("orderData") as OrderChangeData?
            if (orderData == null) {
                throw IllegalArgumentException("Argument \"orderData\" is marked as non-null but was passed a null value.")
            }
            return ChangeOrderDialogFragmentArgs(orderData)
        }
    }
}
