/*
 * Holds the one navigation argument for renaming a group and rebuilds it from a Bundle. A missing
 * key or a null value both throw, so callers never get a null DTO.
 */
package app.ui.renamegroup

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.accounts.domain.model.RenameGroupDTO
import java.io.Serializable

data class RenameGroupFragmentArgs (
    val renameGroupDTO: RenameGroupDTO
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RenameGroupFragmentArgs {
            // The class loader is set first so that get can unmarshal a Parcelable value of this
            // module's class.
            bundle.classLoader = RenameGroupFragmentArgs::class.java.classLoader
            val __renameGroupDTO : RenameGroupDTO?
            if (bundle.containsKey("renameGroupDTO")) {
                // Checks the declared class, not the stored value. A type that is neither
                // Parcelable nor Serializable cannot be read from a Bundle, so it fails with
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(RenameGroupDTO::class.java) ||
                        Serializable::class.java.isAssignableFrom(RenameGroupDTO::class.java)) {
                    __renameGroupDTO = bundle.get("renameGroupDTO") as RenameGroupDTO?
                    if (__renameGroupDTO == null) {
                        throw IllegalArgumentException("Argument \"renameGroupDTO\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(RenameGroupDTO::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"renameGroupDTO\" is missing and does not have an android:defaultValue")
            }
            // The cast above and the null check leave a non-null DTO here.
            return RenameGroupFragmentArgs(__renameGroupDTO)
        }
    }
}
