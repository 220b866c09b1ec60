/*
 * Rebuilds the navigation arguments for the change-mobile-number screen from a Bundle. The Bundle
 * must hold a non-null SettingsTypeData.Mobile under the key changePhoneArguments, and a missing
 * key or a null value throws IllegalArgumentException.
 */
package changemobile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.customerdetails.domain.SettingsTypeData
import java.io.Serializable

data class ChangeMobileNumberFragmentArgs(
    val changePhoneArguments: SettingsTypeData.Mobile
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChangeMobileNumberFragmentArgs {
            // The class loader is set before any read so that the stored Mobile object can be
            // unmarshalled with this module's classes.
            bundle.classLoader = ChangeMobileNumberFragmentArgs::class.java.classLoader

            if (!bundle.containsKey("changePhoneArguments")) {
                throw IllegalArgumentException("Required argument \"changePhoneArguments\" is missing and does not have an android:defaultValue")
            }

            // The type check looks only at the class, not the stored value, so its outcome is the
            // same on every call. A null read, including a value of another type that fails the
            // nullable cast, falls through to the elvis throw below.
            val changePhoneArguments = when {
                Parcelable::class.java.isAssignableFrom(SettingsTypeData.Mobile::class.java) ||
                        Serializable::class.java.isAssignableFrom(SettingsTypeData.Mobile::class.java) -> {
                    bundle.get("changePhoneArguments") as SettingsTypeData.Mobile?
                }
                else -> throw UnsupportedOperationException(
                    SettingsTypeData.Mobile::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            } ?: throw IllegalArgumentException("Argument \"changePhoneArguments\" is marked as non-null but was passed a null value.")

            return ChangeMobileNumberFragmentArgs(changePhoneArguments)
        }
    }
}
