/*
 * Carries a required, non-null Modal as navigation arguments. fromBundle rebuilds it from a Bundle
 * and throws if the key is missing, the type cannot be stored in a Bundle, or the value is null.
 */
package app.promo

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.base.messages.domain.Modal
import java.io.Serializable

data class PromoContentFragmentArgs(val content: Modal) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PromoContentFragmentArgs {
            // The class loader is set before reading so that the Modal can be unmarshalled from
            // the bundle.
            bundle.classLoader = PromoContentFragmentArgs::class.java.classLoader
            val __content : Modal?
            if (bundle.containsKey("content")) {
                // Bundles can only hold Parcelable or Serializable objects, so any other Modal
                // type is rejected with UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(Modal::class.java) || Serializable::class.java.isAssignableFrom(Modal::class.java)) {
                    __content = bundle.get("content") as Modal?
                } else {
                    throw UnsupportedOperationException(Modal::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__content == null) {
                    throw IllegalArgumentException("Argument \"content\" is marked as non-null but was passed a null value.")
                }
            } else {
                // No default value exists, so a missing key is an error rather than a fallback.
                throw IllegalArgumentException("Required argument \"content\" is missing and does not have an android:defaultValue")
            }
            return PromoContentFragmentArgs(__content)
        }
    }
}
