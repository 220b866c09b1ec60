/*
 * Carries the one required OrderChangeData argument, orderData, for a navigation destination as a
 * NavArgs object. fromBundle reads it from a Bundle under the key "orderData". It throws when that
 * key is absent, when it holds null, or when OrderChangeData is neither Parcelable nor
 * Serializable. equals, hashCode and toString give value semantics based on orderData alone.
 */
package experience

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.broker.data.model.OrderChangeData
import java.io.Serializable

class ExperienceIncompleteChangeGateFragmentArgs(
    val orderData: OrderChangeData
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != ExperienceIncompleteChangeGateFragmentArgs::class) return false

        other as ExperienceIncompleteChangeGateFragmentArgs

        if (this.orderData != other.orderData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = orderData.hashCode()
        return result
    }

    override fun toString(): String {
        return "ExperienceIncompleteChangeGateFragmentArgs(" +
            "orderData=$orderData)"
    }

    companion object {
        @[JvmStatic Suppress("DEPRECATION", "unused")]
        fun fromBundle(bundle: Bundle): ExperienceIncompleteChangeGateFragmentArgs {
            // Setting the class loader first lets the Bundle rebuild OrderChangeData from
            // parcelled form; otherwise the read below may fail with ClassNotFoundException.
            bundle.setClassLoader(ExperienceIncompleteChangeGateFragmentArgs::class.java.getClassLoader())
            val __orderData : OrderChangeData?
            if (bundle.containsKey("orderData")) {
                // Checks a property of the class, not of the stored value, so the same branch is
                // taken on every call.
                if (Parcelable::class.java.isAssignableFrom(OrderChangeData::class.java) || Serializable::class.java.isAssignableFrom(OrderChangeData::class.java)) {
                    __orderData = bundle.get("orderData") as OrderChangeData?
                } else {
                    throw UnsupportedOperationException(OrderChangeData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // containsKey is true even for a stored null, so this second check keeps null away
                // from the non-null orderData property.
                if (__orderData == null) {
                    throw IllegalArgumentException("Argument \"orderData\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"orderData\" is missing and does not have an android:defaultValue")
            }
            return ExperienceIncompleteChangeGateFragmentArgs(__orderData)
        }
    }
}
