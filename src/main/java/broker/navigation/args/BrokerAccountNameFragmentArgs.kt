/*
 * Holds the two navigation arguments for the broker account name screen and rebuilds them from a
 * Bundle. fromBundle reads accountId as a Parcelable or Serializable value and name as a string.
 * It throws IllegalArgumentException when either key is missing or maps to null, so every returned
 * instance has both values.
 */
package broker.navigation.args

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.api.core.model.common.Id
import java.io.Serializable

data class BrokerAccountNameFragmentArgs(
    /**
     * id of the broker account
     */
    val accountId: Id,
    /**
     * current name of the broker account
     */
    val name: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BrokerAccountNameFragmentArgs {
            // The class loader is set before reading so the bundle can unmarshal the Id type.
            bundle.setClassLoader(BrokerAccountNameFragmentArgs::class.java.classLoader)
            val __accountId : Id?
            if (bundle.containsKey("accountId")) {
                // Throws UnsupportedOperationException when Id implements neither interface,
                // before any cast is tried.
                if (Parcelable::class.java.isAssignableFrom(Id::class.java) ||
                    Serializable::class.java.isAssignableFrom(Id::class.java)) {
                    __accountId = bundle.get("accountId") as Id?
                } else {
                    throw UnsupportedOperationException(Id::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__accountId == null) {
                    throw IllegalArgumentException("Argument \"accountId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"accountId\" is missing and does not have an android:defaultValue")
            }
            val __name : String?
            if (bundle.containsKey("name")) {
                __name = bundle.getString("name")
                if (__name == null) {
                    throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
            }
            return BrokerAccountNameFragmentArgs(__accountId, __name)
        }
    }
}
