/*
 * Rebuilds the custom-name screen's navigation arguments from a Bundle. It reads the one required
 * CustomNameDTO entry under the key "customNameDTO". It throws instead of returning a partial
 * result when that entry is missing, has an unsupported type, or is null.
 */
package customname

import androidx.navigation.NavArgs as w
import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.base.domain.CustomNameDTO
import java.io.Serializable

data class CustomNameFragmentArgs(
    val customNameDTO: CustomNameDTO,
) : w {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CustomNameFragmentArgs {
            // Setting the class loader before get lets the bundle resolve the CustomNameDTO class
            // when it unpacks the stored value.
            bundle.classLoader = CustomNameFragmentArgs::class.java.classLoader
            val __customNameDTO: CustomNameDTO?
            if (bundle.containsKey("customNameDTO")) {
                // The check runs on the CustomNameDTO class, not on the stored value, so it passes
                // or fails the same way for every bundle.
                if (Parcelable::class.java.isAssignableFrom(CustomNameDTO::class.java) || Serializable::class.java.isAssignableFrom(CustomNameDTO::class.java)) {
                    __customNameDTO = bundle.get("customNameDTO") as CustomNameDTO?
                } else {
                    throw UnsupportedOperationException(CustomNameDTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"customNameDTO\" is missing and does not have an android:defaultValue")
            }

            // A key that is present but holds null still fails here, because the property is
            // non-null.
            if (__customNameDTO == null) {
                throw IllegalArgumentException("Argument \"customNameDTO\" is marked as non-null but was passed a null value.")
            } else {
                return CustomNameFragmentArgs(__customNameDTO)
            }
        }
    }
}
