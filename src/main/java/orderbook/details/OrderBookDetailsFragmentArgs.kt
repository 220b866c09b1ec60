/*
 * Holds the two navigation arguments of the order book details screen, an account Id and an
 * OrderBookEntry, and rebuilds them from a Bundle. fromBundle reads each key in turn and throws on
 * the first one that is missing, null or of a type that is neither Parcelable nor Serializable, so
 * a returned instance always holds both values.
 */
package orderbook.details

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.api.broker.model.legacyorderbook.OrderBookEntry
import com.solvevia.banking.api.core.model.common.Id
import compose.Keep
import java.io.Serializable
import kotlin.jvm.JvmStatic

@Keep
data class OrderBookDetailsFragmentArgs(
    val accountId: Id,
    val orderBookEntry: OrderBookEntry
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OrderBookDetailsFragmentArgs {
            // The class loader is set before any read so the bundle can unpack the app's own
            // Parcelable or Serializable classes.
            bundle.classLoader = OrderBookDetailsFragmentArgs::class.java.classLoader
            val __accountId : Id?
            if (bundle.containsKey("accountId")) {
                // The type check runs before the value is read; if Id implements neither
                // interface, UnsupportedOperationException is thrown without touching the bundle
                // value.
                if (Parcelable::class.java.isAssignableFrom(Id::class.java) ||
                        Serializable::class.java.isAssignableFrom(Id::class.java)) {
                    __accountId = bundle.get("accountId") as Id?
                } else {
                    throw UnsupportedOperationException(Id::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key, both
                // with IllegalArgumentException.
                if (__accountId == null) {
                    throw IllegalArgumentException("Argument \"accountId\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"accountId\" is missing and " +
                        "does not have an android:defaultValue")
            }
            // orderBookEntry goes through the same three checks as accountId.
            val __orderBookEntry : OrderBookEntry?
            if (bundle.containsKey("orderBookEntry")) {
                if (Parcelable::class.java.isAssignableFrom(OrderBookEntry::class.java) ||
                        Serializable::class.java.isAssignableFrom(OrderBookEntry::class.java)) {
                    __orderBookEntry = bundle.get("orderBookEntry") as OrderBookEntry?
                } else {
                    throw UnsupportedOperationException(OrderBookEntry::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__orderBookEntry == null) {
                    throw IllegalArgumentException("Argument \"orderBookEntry\" is marked as " +
                            "non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"orderBookEntry\" is missing " +
                        "and does not have an android:defaultValue")
            }
            return OrderBookDetailsFragmentArgs(__accountId, __orderBookEntry)
        }
    }
 }
