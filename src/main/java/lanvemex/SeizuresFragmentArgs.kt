/*
 * Rebuilds the seizures screen's navigation arguments from a Bundle. It reads the single required
 * seizuresInformation entry and throws when that entry is missing, null or of a type a Bundle
 * cannot hold.
 */
package lanvemex

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.api.account.model.SeizuresInformation
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class SeizuresFragmentArgs(
    val seizuresInformation: SeizuresInformation
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(__bundle: Bundle): SeizuresFragmentArgs {
            // The class loader is set before reading so that the stored value can be resolved to
            // the model class.
            __bundle.setClassLoader(SeizuresFragmentArgs::class.java.classLoader)
            val __seizuresInformation : SeizuresInformation?
            if (__bundle.containsKey("seizuresInformation")) {
                // This is a runtime check on the model class; a type that is neither Parcelable
                // nor Serializable throws instead of being cast.
                if (Parcelable::class.java.isAssignableFrom(SeizuresInformation::class.java) || Serializable::class.java.isAssignableFrom(SeizuresInformation::class.java)) {
                    __seizuresInformation = __bundle.get("seizuresInformation") as SeizuresInformation?
                } else {
                    throw UnsupportedOperationException("${SeizuresInformation::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected as well, because the property
                // is non-null.
                if (__seizuresInformation == null) {
                    throw IllegalArgumentException("Argument \"seizuresInformation\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"seizuresInformation\" is missing and does not have an android:defaultValue")
            }
            return SeizuresFragmentArgs(__seizuresInformation)
        }
    }
}
