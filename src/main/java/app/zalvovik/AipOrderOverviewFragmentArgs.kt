/*
 * Holds the one required argument of the AIP order overview screen and reads it back from a
 * navigation Bundle, throwing when the key is missing or its value is null.
 */
package app.zalvovik

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.broker.data.model.AipOrderDataModel
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class AipOrderOverviewFragmentArgs(
    val zenviRixData: AipOrderDataModel
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AipOrderOverviewFragmentArgs {
            // The class loader is set first so the Bundle can unparcel the model's class.
            bundle.setClassLoader(AipOrderOverviewFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("zenviRixData")) {
                throw IllegalArgumentException("Required argument \"zenviRixData\" is missing and does not have an android:defaultValue")
            }
            // This check gives the same answer on every call: it throws only if AipOrderDataModel
            // is neither Parcelable nor Serializable.
            if (!Parcelable::class.java.isAssignableFrom(AipOrderDataModel::class.java) && !Serializable::class.java.isAssignableFrom(
                    AipOrderDataModel::class.java
                )
            ) {
                throw UnsupportedOperationException(AipOrderDataModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } else {
                // A key that is present but holds null leads to the second
                // IllegalArgumentException below.
                val zenviRixData = bundle.get("zenviRixData") as AipOrderDataModel?
                return if (zenviRixData != null) AipOrderOverviewFragmentArgs(zenviRixData) else throw IllegalArgumentException("Argument \"zenviRixData\" is marked as non-null but was passed a null value.")
            }
        }
    }
}
