/*
 * Rebuilds the change-email screen's navigation argument from a Bundle. fromBundle sets the class
 * loader, requires the key, confirms the argument type can be stored in a Bundle, then reads and
 * casts the value. Each failed step throws.
 */
package settings.email

import android.os.Parcelable
import com.solvevia.banking.customerdetails.domain.SettingsTypeData
import androidx.navigation.NavArgs
import java.io.Serializable
import android.os.Bundle

data class ChangeEmailFragmentArgs(
    val changeEmailArguments: SettingsTypeData.Email
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ChangeEmailFragmentArgs {
            // Set before any read so that a stored value of an app class can be restored with this
            // app's class loader.
            bundle.classLoader = ChangeEmailFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("changeEmailArguments")) {
                throw IllegalArgumentException("Required argument \"changeEmailArguments\" is missing and does not have an android:defaultValue")
            }

            // Checks the declared class, not the stored value.
            if (!Parcelable::class.java.isAssignableFrom(SettingsTypeData.Email::class.java) && !Serializable::class.java.isAssignableFrom(SettingsTypeData.Email::class.java)
            ) {
                throw UnsupportedOperationException(SettingsTypeData.Email::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            // A null value throws IllegalArgumentException. A value of some other type fails the
            // cast with ClassCastException first.
            val changeEmailArguments: SettingsTypeData.Email = bundle["changeEmailArguments"] as SettingsTypeData.Email?
                ?: throw IllegalArgumentException("Argument \"changeEmailArguments\" is marked as non-null but was passed a null value.")
            return ChangeEmailFragmentArgs(changeEmailArguments)
        }
    }
}
