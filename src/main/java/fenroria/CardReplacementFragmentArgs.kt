/*
 * Rebuilds the card replacement screen's navigation arguments from a Bundle. fromBundle requires
 * the single cardDetails entry, reads it and wraps it in the args class.
 */
package fenroria

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.googlepay.screen.enrollment.model.GooglePayCardDetails
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class CardReplacementFragmentArgs(
    val cardDetails: GooglePayCardDetails
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CardReplacementFragmentArgs {
            // The class loader is set before reading so the Bundle can unmarshal the app's own
            // GooglePayCardDetails class.
            bundle.setClassLoader(CardReplacementFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("cardDetails")) {
                throw IllegalArgumentException("Required argument \"cardDetails\" is missing and does not have an android:defaultValue")
            }
            // The check tests the declared class rather than the stored value, so the same branch
            // is taken on every call. A stored value of another type fails the cast.
            val cardDetails: GooglePayCardDetails = if (Parcelable::class.java.isAssignableFrom(GooglePayCardDetails::class.java) ||
                Serializable::class.java.isAssignableFrom(GooglePayCardDetails::class.java)) {
                bundle.get("cardDetails") as GooglePayCardDetails?
            } else {
                throw UnsupportedOperationException(GooglePayCardDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } ?: throw IllegalArgumentException("Argument \"cardDetails\" is marked as non-null but was passed a null value.")
            return CardReplacementFragmentArgs(cardDetails)
        }
    }
}
