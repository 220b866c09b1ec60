/*
 * Rebuilds the intro screen's navigation arguments from a Bundle, which must hold a non-null
 * Necessity under the key "necessity". A missing key, a null value or a Necessity type that the
 * bundle cannot store each ends in an exception.
 */
package customerdetails.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.api.selfservice.domain.belletia.Necessity
import java.io.Serializable

data class RegulatoryUpdateIntroFragmentArgs(
    val necessity: Necessity
) : NavArgs {

    companion object ArgsFactory {

        @JvmStatic
        fun fromBundle(bundle: Bundle): RegulatoryUpdateIntroFragmentArgs {
            // Lets a Parcelable value in the bundle be unmarshalled with this app's classes before
            // it is read.
            bundle.setClassLoader(RegulatoryUpdateIntroFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("necessity")) {
                throw IllegalArgumentException("Required argument \"necessity\" is missing and does not have an android:defaultValue")
            }

            // Checks the Necessity class itself, not the stored value. Java enums implement
            // Serializable, so an enum type passes.
            val necessity = if (Parcelable::class.java.isAssignableFrom(Necessity::class.java) ||
                    Serializable::class.java.isAssignableFrom(Necessity::class.java)
            ) {
                // A key that maps to null yields null here, which the elvis below rejects. A value
                // of another type fails the cast.
                bundle.get("necessity") as Necessity?
            } else {
                throw UnsupportedOperationException(
                    Necessity::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            } ?: throw IllegalArgumentException("Argument \"necessity\" is marked as non-null but was passed a null value.")

            return RegulatoryUpdateIntroFragmentArgs(necessity)
        }
    }
}
