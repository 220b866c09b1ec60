/*
 * Carries the single navigation argument for the order options screen, an OrderCreationData, and
 * rebuilds it from a Bundle. fromBundle checks in turn that the key is present, that the type is
 * Parcelable or Serializable, and that the stored value is non-null, and throws on the first check
 * that fails. Equality, hashing and the string form all depend only on that one value.
 */
package orderoptions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.broker.data.model.OrderCreationData
import java.io.Serializable
import kotlin.jvm.JvmStatic

class OrderOptionsFragmentArgs(
    val orderData: OrderCreationData
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OrderOptionsFragmentArgs {
            // Sets this class's loader on the bundle before reading, so that stored values of this
            // module's classes can be unmarshalled.
            bundle.classLoader = OrderOptionsFragmentArgs::class.java.classLoader
            if (bundle.containsKey("orderData")) {
                // The test is on the class itself, not the stored value, so it gives the same
                // result on every call.
                if (Parcelable::class.java.isAssignableFrom(OrderCreationData::class.java)
                    || Serializable::class.java.isAssignableFrom(OrderCreationData::class.java)) {
                    // A key that is present but mapped to null is rejected just like a missing
                    // key, with IllegalArgumentException.
                    return OrderOptionsFragmentArgs(bundle.get("orderData") as OrderCreationData?
                    ?: throw IllegalArgumentException("Argument \"orderData\" is marked as non-null but was passed a null value."))
                } else throw UnsupportedOperationException(
                    OrderCreationData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            } else throw IllegalArgumentException(
                "Required argument \"orderData\" is missing and does not have an android:defaultValue"
            )
        }
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderOptionsFragmentArgs) return false
        if (orderData != other.orderData) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses only orderData, matching equals, so two args with equal data hash the same.
        var result = orderData.hashCode()
        return result
    }

    override fun toString(): String {
        return "OrderOptionsFragmentArgs(orderData=$orderData)"
    }


}
