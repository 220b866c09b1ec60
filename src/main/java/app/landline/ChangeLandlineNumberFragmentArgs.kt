/*
 * Rebuilds navigation arguments from a Bundle, which must hold a non-null Landline under the key
 * changePhoneArguments. Any other input ends in an exception.
 */
package app.landline

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.customerdetails.domain.SettingsTypeData.Landline
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class ChangeLandlineNumberFragmentArgs(
    val changePhoneArguments: Landline,
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ChangeLandlineNumberFragmentArgs {
            // The class loader is set before reading, so a Parcelable Landline can be unmarshalled
            // with this module's classes.
            bundle.classLoader = ChangeLandlineNumberFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("changePhoneArguments")) {
                throw IllegalArgumentException("Required argument \"changePhoneArguments\" is missing and does not have an android:defaultValue")
            }
            // A Landline that is neither Parcelable nor Serializable cannot come out of a Bundle,
            // so an UnsupportedOperationException is thrown.
            if (!Parcelable::class.java.isAssignableFrom(Landline::class.java) &&
                !Serializable::class.java.isAssignableFrom(Landline::class.java)
            ) {
                throw UnsupportedOperationException(Landline::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            // A key that is present but holds null passes the containsKey check and is rejected
            // here instead.
            @Suppress("UNCHECKED_CAST")
            val changePhoneArguments = bundle["changePhoneArguments"] as Landline?
                ?: throw IllegalArgumentException("Argument \"changePhoneArguments\" is marked as non-null but was passed a null value.")
            return ChangeLandlineNumberFragmentArgs(changePhoneArguments)
        }
    }
}
