/*
 * Wraps the order-change data a destination needs and reads it back from its argument Bundle.
 * fromBundle throws when the key is absent, the type cannot be kept in a Bundle, or the stored
 * value is null.
 */
package fragmentargs

import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.broker.data.model.OrderChangeData
import java.io.Serializable
import androidx.navigation.NavArgs

data class MissingExperienceChangeOrderFragmentArgs(
    val orderData: OrderChangeData
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MissingExperienceChangeOrderFragmentArgs {
            // Without this class loader the bundle may not find the app's classes when it
            // unparcels orderData.
            bundle.setClassLoader(MissingExperienceChangeOrderFragmentArgs::class.java.classLoader)
            val __orderData : OrderChangeData?
            if (bundle.containsKey("orderData")) {
                if (Parcelable::class.java.isAssignableFrom(OrderChangeData::class.java) ||
                        Serializable::class.java.isAssignableFrom(OrderChangeData::class.java)) {
                    // The untyped get returns whatever is stored under the key; the cast throws
                    // ClassCastException if orderData holds another type.
                    __orderData = bundle.get("orderData") as OrderChangeData?
                } else {
                    throw UnsupportedOperationException(OrderChangeData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__orderData == null) {
                    throw IllegalArgumentException("Argument \"orderData\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"orderData\" is missing and does not have an android:defaultValue")
            }
            return MissingExperienceChangeOrderFragmentArgs(__orderData)
        }
    }
}
