/*
 * Rebuilds these navigation arguments from a Bundle that must hold a non-null Employment under
 * "employment"; fromBundle throws IllegalArgumentException when the key is absent or its value is
 * null, and never falls back to a default.
 */
package app.selralor

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.api.customer.model.personalinformation.Employment
import compose.Keep2
import java.io.Serializable
import kotlin.jvm.JvmStatic

@Keep2
data class EditEmploymentFragmentArgs(
    val employment: Employment
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): EditEmploymentFragmentArgs {
            // Set before reading so that a parcelled Employment can be unmarshalled with this
            // app's class loader.
            bundle.classLoader = EditEmploymentFragmentArgs::class.java.classLoader
            val employment: Employment?
            if (bundle.containsKey("employment")) {
                // Checks the Employment class itself, not the stored value, so a type that is
                // neither Parcelable nor Serializable fails even when the key exists.
                if (!Parcelable::class.java.isAssignableFrom(Employment::class.java)
                    && !Serializable::class.java.isAssignableFrom(Employment::class.java)
                ) {
                    throw UnsupportedOperationException(
                        Employment::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                employment = bundle["employment"] as Employment?
                if (employment == null) {
                    throw IllegalArgumentException("Argument \"employment\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"employment\" is missing and does not have an android:defaultValue")
            }

            return EditEmploymentFragmentArgs(employment!!)
        }
    }
}
