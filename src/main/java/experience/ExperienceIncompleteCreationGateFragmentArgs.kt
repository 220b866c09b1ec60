/*
 * Carries the one required OrderCreationData argument, orderData, to a navigation destination as a
 * NavArgs object. fromBundle looks the value up in a Bundle under the key "orderData" and throws
 * when the key is missing, when its value is null, or when OrderCreationData cannot be stored in a
 * Bundle. equals, hashCode and toString give value semantics based on that single field.
 */
package experience

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.broker.data.model.OrderCreationData
import java.io.Serializable

class ExperienceIncompleteCreationGateFragmentArgs(
    val orderData: OrderCreationData
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != ExperienceIncompleteCreationGateFragmentArgs::class) return false

        other as ExperienceIncompleteCreationGateFragmentArgs

        if (this.orderData != other.orderData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = orderData.hashCode()
        return result
    }

    override fun toString(): String {
        return "ExperienceIncompleteCreationGateFragmentArgs(" +
            "orderData=$orderData)"
    }

    companion object {
        @[JvmStatic Suppress("DEPRECATION", "unused")]
        fun fromBundle(bundle: Bundle): ExperienceIncompleteCreationGateFragmentArgs {
            // Setting the class loader before reading lets the Bundle unparcel OrderCreationData;
            // without it the lookup can throw ClassNotFoundException.
            bundle.setClassLoader(ExperienceIncompleteCreationGateFragmentArgs::class.java.getClassLoader())
            val __orderData : OrderCreationData?
            if (bundle.containsKey("orderData")) {
                // Accepts the stored value only if the model class implements Parcelable or
                // Serializable; this depends on the class alone, so every call takes the same
                // path.
                if (Parcelable::class.java.isAssignableFrom(OrderCreationData::class.java) || Serializable::class.java.isAssignableFrom(OrderCreationData::class.java)) {
                    __orderData = bundle.get("orderData") as OrderCreationData?
                } else {
                    throw UnsupportedOperationException(OrderCreationData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The key can be present yet map to null, so null is rejected here before it
                // reaches the non-null constructor parameter.
                if (__orderData == null) {
                    throw IllegalArgumentException("Argument \"orderData\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"orderData\" is missing and does not have an android:defaultValue")
            }
            return ExperienceIncompleteCreationGateFragmentArgs(__orderData)
        }
    }
}
