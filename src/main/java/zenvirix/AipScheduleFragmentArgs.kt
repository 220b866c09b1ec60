/*
 * Rebuilds the AIP schedule screen's navigation arguments from a Bundle, and the zenviRixData
 * entry must be present and non-null. fromBundle first sets the bundle's class loader, then checks
 * that the model type is Parcelable or Serializable before reading it. It throws if the key is
 * absent, if the type is unsupported or if the stored value is null.
 */
package zenvirix

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.broker.data.model.AipOrderDataModel
import java.io.Serializable

data class AipScheduleFragmentArgs(
    val zenviRixData: AipOrderDataModel,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AipScheduleFragmentArgs {
            // The class loader is set before get() so the bundle can unmarshal the app's own model
            // class.
            bundle.classLoader = AipScheduleFragmentArgs::class.java.classLoader
            val __zenviRixData : AipOrderDataModel?
            if (bundle.containsKey("zenviRixData")) {
                if (Parcelable::class.java.isAssignableFrom(AipOrderDataModel::class.java) ||
                    Serializable::class.java.isAssignableFrom(AipOrderDataModel::class.java)) {
                    __zenviRixData = bundle.get("zenviRixData") as AipOrderDataModel?
                } else {
                    throw UnsupportedOperationException(AipOrderDataModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__zenviRixData == null) {
                    throw IllegalArgumentException("Argument \"zenviRixData\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"zenviRixData\" is missing and does not have an android:defaultValue")
            }
            return AipScheduleFragmentArgs(__zenviRixData)
        }
    }
}
