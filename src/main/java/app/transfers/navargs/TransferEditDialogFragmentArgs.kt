/*
 * Rebuilds a transfer edit dialog's single required argument from a navigation Bundle. fromBundle
 * reads the "editMode" key and wraps it in the data class, and it throws rather than returning a
 * partial object when the key is absent, holds null or names a type that cannot be stored in a
 * Bundle.
 */
package app.transfers.navargs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.transfers.model.TransferEditMode
import compose.Keep2
import java.io.Serializable

@Keep2
data class TransferEditDialogFragmentArgs(
    val editMode: TransferEditMode
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TransferEditDialogFragmentArgs {
            // Setting the class loader first lets the Bundle unparcel a Parcelable editMode with
            // this app's classes.
            bundle.setClassLoader(TransferEditDialogFragmentArgs::class.java.classLoader)
            val __editMode: TransferEditMode?
            if (bundle.containsKey("editMode")) {
                // Enum types pass this check because every Java enum is Serializable.
                if (Parcelable::class.java.isAssignableFrom(
                        TransferEditMode::class.java
                    ) || Serializable::class.java.isAssignableFrom(
                        TransferEditMode::class.java
                    )
                ) {
                    // If another type is stored under the key, this cast throws
                    // ClassCastException.
                    __editMode =
                        bundle.get("editMode") as TransferEditMode?
                } else {
                    throw UnsupportedOperationException(
                        TransferEditMode::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__editMode == null) {
                    throw IllegalArgumentException("Argument \"editMode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"editMode\" is missing and does not have an android:defaultValue")
            }
            return TransferEditDialogFragmentArgs(__editMode)
        }
    }
}
