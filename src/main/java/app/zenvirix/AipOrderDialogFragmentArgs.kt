/*
 * Holds the one required navigation argument of the AIP order dialog, named zenviRixData.
 * fromBundle reads it back, checking in order for a missing key, an unsupported type and a null
 * value, and throws a distinct exception for each.
 */
package app.zenvirix

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.broker.data.model.AipOrderDataModel
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class AipOrderDialogFragmentArgs(
    val zenviRixData: AipOrderDataModel,
) : NavArgs {
    
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AipOrderDialogFragmentArgs {
            // Set before any read so the model class can be unmarshalled from the Bundle.
            bundle.classLoader = AipOrderDialogFragmentArgs::class.java.classLoader
            // An absent key throws at once, since the argument has no default.
            if (!bundle.containsKey("zenviRixData")) {
                throw IllegalArgumentException("Required argument \"zenviRixData\" is missing and does not have an android:defaultValue")
            }
            
            val zenviRixData: AipOrderDataModel?
            if (Parcelable::class.java.isAssignableFrom(AipOrderDataModel::class.java)
                || Serializable::class.java.isAssignableFrom(AipOrderDataModel::class.java)
            ) {
                // The nullable cast lets a stored null fall through to the check below.
                zenviRixData = bundle["zenviRixData"] as AipOrderDataModel?
                if (zenviRixData == null) {
                    throw IllegalArgumentException("Argument \"zenviRixData\" is marked as non-null but was passed a null value.")
                }
            } else {
                // Reached only when the model implements neither Parcelable nor Serializable.
                throw UnsupportedOperationException(
                    AipOrderDataModel::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return AipOrderDialogFragmentArgs(
                zenviRixData = zenviRixData,
            )
        }
    }
}
