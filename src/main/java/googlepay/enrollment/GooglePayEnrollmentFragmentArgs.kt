/*
 * Rebuilds the enrollment screen's navigation argument from a Bundle. The card details must be
 * stored under "cardDetails" and must not be null, and their type must be Parcelable or
 * Serializable; otherwise an exception is thrown.
 */
package googlepay.enrollment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.googlepay.screen.enrollment.model.GooglePayCardDetails
import java.io.Serializable

data class GooglePayEnrollmentFragmentArgs(
    val cardDetails: GooglePayCardDetails
) : NavArgs {

    companion object Factory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GooglePayEnrollmentFragmentArgs {
            // The class loader is set before reading so that a Parcelable or Serializable app
            // class can be restored from the Bundle.
            bundle.setClassLoader(GooglePayEnrollmentFragmentArgs::class.java.classLoader)
            if (bundle.containsKey("cardDetails")) {
                if (!Parcelable::class.java.isAssignableFrom(GooglePayCardDetails::class.java) && !Serializable::class.java.isAssignableFrom(GooglePayCardDetails::class.java)) {
                    throw UnsupportedOperationException(GooglePayCardDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A missing key was already handled above, so null here means the key held an
                // explicit null.
                val cardDetails = bundle["cardDetails"] as GooglePayCardDetails?
                if (cardDetails == null) {
                    throw IllegalArgumentException("Argument \"cardDetails\" is marked as non-null but was passed a null value.")
                }
                return GooglePayEnrollmentFragmentArgs(cardDetails)
            } else {
                throw IllegalArgumentException("Required argument \"cardDetails\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
