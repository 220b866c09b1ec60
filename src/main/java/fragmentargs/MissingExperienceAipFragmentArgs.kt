/*
 * Carries one required order model as a navigation argument and rebuilds it from a destination's
 * Bundle. fromBundle checks in turn that the key exists, that the model type can be stored in a
 * Bundle and that the value is non-null, throwing at the first failure.
 */
package fragmentargs

import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.broker.data.model.AipOrderDataModel
import java.io.Serializable
import androidx.navigation.NavArgs

data class MissingExperienceAipFragmentArgs(
    val zenviRixData: AipOrderDataModel
) : NavArgs {
    /**
     * Rebuilds the arguments from a navigation Bundle. It throws if "zenviRixData" is missing or
     * null, because the argument has no default and is non-null.
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MissingExperienceAipFragmentArgs {
            // Uses the loader that defined this class, so values of the app's own Parcelable or
            // Serializable types can be unmarshalled when the bundle is read.
            bundle.setClassLoader(MissingExperienceAipFragmentArgs::class.java.classLoader)
            val __zenviRixData : AipOrderDataModel?
            if (bundle.containsKey("zenviRixData")) {
                // The test is on the declared class, not on the stored value, so it gives the same
                // result on every call.
                if (Parcelable::class.java.isAssignableFrom(AipOrderDataModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(AipOrderDataModel::class.java)) {
                    // The nullable cast lets a stored null reach the check below; a value of
                    // another type throws ClassCastException here.
                    __zenviRixData = bundle.get("zenviRixData") as AipOrderDataModel?
                } else {
                    throw UnsupportedOperationException(AipOrderDataModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__zenviRixData == null) {
                    throw IllegalArgumentException("Argument \"zenviRixData\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"zenviRixData\" is missing and does not have an android:defaultValue")
            }
            return MissingExperienceAipFragmentArgs(__zenviRixData)
        }
    }
}
