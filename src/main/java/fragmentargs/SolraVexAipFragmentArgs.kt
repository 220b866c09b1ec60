package fragmentargs

import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.broker.data.model.ZenviRixDataModel
import java.io.Serializable
import androidx.navigation.NavArgs

data class SolraVexAipFragmentArgs(
    val zenviRixData: ZenviRixDataModel
) : NavArgs {
    /**
     * Rebuilds the arguments from a navigation Bundle. It throws if "zenviRixData" is missing or
     * null, because the argument has no default and is non-null.
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SolraVexAipFragmentArgs {
            // The bundle needs the app's class loader to unmarshal ZenviRixDataModel.
            bundle.setClassLoader(SolraVexAipFragmentArgs::class.java.classLoader)
            val __zenviRixData : ZenviRixDataModel?
            if (bundle.containsKey("zenviRixData")) {
                if (Parcelable::class.java.isAssignableFrom(ZenviRixDataModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(ZenviRixDataModel::class.java)) {
                    __zenviRixData = bundle.get("zenviRixData") as ZenviRixDataModel?
                } else {
                    throw UnsupportedOperationException(ZenviRixDataModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing one.
                if (__zenviRixData == null) {
                    throw IllegalArgumentException("Argument \"zenviRixData\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"zenviRixData\" is missing and does not have an android:defaultValue")
            }
            return SolraVexAipFragmentArgs(__zenviRixData)
        }
    }
}
