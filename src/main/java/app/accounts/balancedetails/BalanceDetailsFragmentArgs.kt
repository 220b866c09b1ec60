/*
 * Holds the one required product id for the balance details screen and rebuilds it from a Bundle.
 * A missing key, an id type that is neither Parcelable nor Serializable, or a null value each end
 * in an exception instead of an instance. Equality and hashing depend only on the id.
 */
package app.accounts.balancedetails

import androidx.navigation.NavArgs as w
import android.os.Bundle
import android.os.Parcelable
import com.solvevia.banking.api.core.model.common.Id
import java.io.Serializable

class BalanceDetailsFragmentArgs(
    val productId: Id
) : w {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BalanceDetailsFragmentArgs) {
            return false
        }
        if (productId != other.productId) {
            return false
        }
        return true
    }

    override fun hashCode(): Int = productId.hashCode()

    override fun toString(): String = "AccountBalanceDetailsFragmentArgs(productId=$productId)"

    companion object {

        @JvmStatic
        fun fromBundle(
            bundle: Bundle
        ): BalanceDetailsFragmentArgs {
            // The bundle's class loader is set to this class's loader so that a Parcelable or
            // Serializable Id stored in it can be unmarshalled when read.
            bundle.classLoader = BalanceDetailsFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("productId")) {
                throw kotlin.IllegalArgumentException(
                    "Required argument \"productId\" is missing and does not have " +
                        "an android:defaultValue"
                )
            }
            // The type check looks at the Id class, not at the stored value, so this branch either
            // always reads or always throws. A stored value of another type fails at the cast.
            val productId = when {
                Parcelable::class.java.isAssignableFrom(Id::class.java) ||
                    Serializable::class.java.isAssignableFrom(Id::class.java) ->
                    bundle.get("productId") as Id?
                else -> throw UnsupportedOperationException(
                    Id::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // This branch is reached when the key is present but was stored with a null value.
            if (productId == null) {
                throw kotlin.IllegalArgumentException(
                    "Argument \"productId\" is marked as non-null but was passed a null value."
                )
            }
            return BalanceDetailsFragmentArgs(productId)
        }
    }
}
