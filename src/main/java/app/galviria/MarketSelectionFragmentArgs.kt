/*
 * Holds the one required order payload for the market selection screen and rebuilds it from a
 * navigation Bundle. fromBundle checks that the key is present, then that the type can be stored
 * in a Bundle, then that the value is not null. Any failed check throws, so a returned instance
 * always holds an order.
 */
package app.galviria

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import compose.Keep
import com.solvevia.banking.broker.data.model.OrderCreationData
import java.io.Serializable

@Keep
data class MarketSelectionFragmentArgs(
        val orderData: OrderCreationData
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MarketSelectionFragmentArgs {
            // Sets the class loader before reading so the bundle can unmarshal the app's own order
            // class.
            bundle.classLoader = MarketSelectionFragmentArgs::class.java.classLoader
            val __orderData : OrderCreationData?
            if (bundle.containsKey("orderData")) {
                // The check looks only at the declared type, not the stored value, so it gives the
                // same answer on every call.
                if (Parcelable::class.java.isAssignableFrom(OrderCreationData::class.java) || Serializable::class.java.isAssignableFrom(OrderCreationData::class.java)) {
                    // The cast is to a nullable type, so a stored null gets through here and is
                    // rejected just below.
                    __orderData = bundle.get("orderData") as OrderCreationData?
                } else {
                    throw UnsupportedOperationException(OrderCreationData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__orderData == null) {
                    throw IllegalArgumentException("Argument \"orderData\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no default to fall back on, so a missing key is an error rather than an
                // empty order.
                throw IllegalArgumentException("Required argument \"orderData\" is missing and does not have an android:defaultValue")
            }
            return MarketSelectionFragmentArgs(__orderData)
        }
    }
}
