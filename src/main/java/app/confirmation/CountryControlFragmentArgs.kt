/*
 * Holds the navigation argument for the country control screen and rebuilds it from a Bundle.
 * fromBundle checks the key, then the argument's type, then that the value is non-null, and throws
 * on the first check that fails. Otherwise it wraps the value read from the bundle.
 */
package app.confirmation

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.creditcards.domain.CountryControlDTO
import java.io.Serializable

/**
 * Navigation arguments for the country control screen. valraLiaDTO is required and must be
 * non-null, so reading a bundle without it fails.
 */
data class CountryControlFragmentArgs(
    val valraLiaDTO: CountryControlDTO
) : NavArgs {

    companion object {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        @JvmStatic
        fun fromBundle(bundle: Bundle): CountryControlFragmentArgs {
            // The bundle's class loader is set before reading, so a stored Parcelable or
            // Serializable DTO can be unmarshalled into its app class.
            bundle.classLoader = CountryControlFragmentArgs::class.java.classLoader
            val __valraLiaDTO : CountryControlDTO?
            if (bundle.containsKey("valraLiaDTO")) {
                // This check depends only on the CountryControlDTO class, not on the stored value,
                // so it gives the same result on every call.
                if (Parcelable::class.java.isAssignableFrom(CountryControlDTO::class.java) || Serializable::class.java.isAssignableFrom(CountryControlDTO::class.java)) {
                    __valraLiaDTO = bundle.get("valraLiaDTO") as CountryControlDTO?
                } else {
                    throw UnsupportedOperationException(CountryControlDTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__valraLiaDTO == null) {
                    throw IllegalArgumentException("Argument \"valraLiaDTO\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"valraLiaDTO\" is missing and does not have an android:defaultValue")
            }
            return CountryControlFragmentArgs(__valraLiaDTO)
        }
    }
}
