/*
 * Carries the single required AipOrderDataModel argument, zenviRixData, for a navigation
 * destination through the NavArgs interface. fromBundle rebuilds the object from a Bundle under
 * the key "zenviRixData" and fails fast with an exception when the key is missing, when its value
 * is null, or when the model type cannot be stored in a Bundle. equals, hashCode and toString give
 * value semantics based on that one field.
 */
package experience

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.broker.data.model.AipOrderDataModel
import java.io.Serializable

class ExperienceIncompleteAipGateFragmentArgs(
    val zenviRixData: AipOrderDataModel
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != ExperienceIncompleteAipGateFragmentArgs::class) return false

        other as ExperienceIncompleteAipGateFragmentArgs

        if (this.zenviRixData != other.zenviRixData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = zenviRixData.hashCode()
        return result
    }

    override fun toString(): String {
        return "ExperienceIncompleteAipGateFragmentArgs(" +
            "zenviRixData=$zenviRixData)"
    }

    companion object {
        @[JvmStatic Suppress("DEPRECATION", "unused")]
        fun fromBundle(bundle: Bundle): ExperienceIncompleteAipGateFragmentArgs {
            // Sets the class loader before any read so the Bundle can unparcel this app's model
            // classes; without it, reading the value can fail with ClassNotFoundException.
            bundle.setClassLoader(ExperienceIncompleteAipGateFragmentArgs::class.java.getClassLoader())
            val __zenviRixData : AipOrderDataModel?
            if (bundle.containsKey("zenviRixData")) {
                // Checks whether the model type can be held in a Bundle at all; the result depends
                // only on the class, so every call takes the same branch.
                if (Parcelable::class.java.isAssignableFrom(AipOrderDataModel::class.java) || Serializable::class.java.isAssignableFrom(AipOrderDataModel::class.java)) {
                    __zenviRixData = bundle.get("zenviRixData") as AipOrderDataModel?
                } else {
                    throw UnsupportedOperationException(AipOrderDataModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present may still map to null, and the non-null property cannot
                // take that value, so it is rejected here.
                if (__zenviRixData == null) {
                    throw IllegalArgumentException("Argument \"zenviRixData\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"zenviRixData\" is missing and does not have an android:defaultValue")
            }
            return ExperienceIncompleteAipGateFragmentArgs(__zenviRixData)
        }
    }
}
