/*
 * Reads the one required order data argument out of a navigation Bundle. It throws when the key is
 * missing, when the model type is neither Parcelable nor Serializable, or when the stored value is
 * null.
 */
package zenlefen

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.broker.data.model.AipOrderDataModel
import compose.Keep2
import java.io.Serializable
import kotlin.jvm.JvmStatic

@Keep2
data class AipOrderAmountFragmentArgs(
    val zenviRixData: AipOrderDataModel
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AipOrderAmountFragmentArgs {
            // The class loader is set before any read so that a Parcelable value of this model
            // type can be unmarshalled from the bundle.
            bundle.classLoader = AipOrderAmountFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("zenviRixData")) {
                throw IllegalArgumentException("Required argument \"zenviRixData\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(AipOrderDataModel::class.java) && !Serializable::class.java.isAssignableFrom(
                    AipOrderDataModel::class.java)
            ) {
                throw UnsupportedOperationException("${AipOrderDataModel::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            } else {
                // The value is read untyped, checked for null, and only then cast; a value of
                // another type would fail at the cast.
                val zenviRixData = bundle["zenviRixData"]
                requireNotNull(zenviRixData) {
                    "Argument \"zenviRixData\" is marked as non-null but was passed a null value."
                }
                return AipOrderAmountFragmentArgs(zenviRixData as AipOrderDataModel)
            }
        }
    }
}
