/*
 * Rebuilds navigation arguments from a Bundle. fromBundle reads the required productId after
 * confirming that Identifier is Parcelable or Serializable. It throws if the key is missing, if
 * the type is unsupported, or if the stored value is null.
 */
package app.tortarex

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.api.core.model.common.Identifier
import java.io.Serializable

data class BrokerAccountDetailsFragmentArgs(val productId: Identifier) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BrokerAccountDetailsFragmentArgs {
            var __productId: Identifier?
            bundle.classLoader = BrokerAccountDetailsFragmentArgs::class.java.classLoader
            if (bundle.containsKey("productId")) {
                // The check is made on the Identifier class, not on the stored value, so the
                // branch depends only on the type.
                if (Parcelable::class.java.isAssignableFrom(Identifier::class.java)
                    || Serializable::class.java.isAssignableFrom(Identifier::class.java)
                ) {
                    __productId = bundle.get("productId") as Identifier?
                } else {
                    throw UnsupportedOperationException(
                        Identifier::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key that is present but holds null is rejected just like a missing key.
                if (__productId == null) {
                    throw IllegalArgumentException("Argument \"productId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"productId\" is missing and does not have an android:defaultValue")
            }
            return BrokerAccountDetailsFragmentArgs(__productId)
        }
    }
}
