/*
 * Holds the account Id argument for the portfolio screen and rebuilds it from a navigation Bundle.
 * fromBundle first sets the class's own class loader on the bundle so a parcelled Id can be
 * restored, then requires an accountId entry holding a non-null Id, throwing
 * IllegalArgumentException when the key is absent or its value is null.
 */
package app.positions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.api.core.model.common.Id
import java.io.Serializable

data class PortfolioFragmentArgs(
    val accountId: Id
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): PortfolioFragmentArgs {
            bundle.setClassLoader(PortfolioFragmentArgs::class.java.classLoader)
            val __accountId : Id?
            if (bundle.containsKey("accountId")) {
                // This test looks only at the Id class, never at the bundle contents, so the
                // UnsupportedOperationException branch depends on Id's type alone.
                if (Parcelable::class.java.isAssignableFrom(Id::class.java) || Serializable::class.java.isAssignableFrom(Id::class.java)) {
                    __accountId = bundle.get("accountId") as Id?
                    if (__accountId == null) {
                        throw IllegalArgumentException("Argument \"accountId\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(Id::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"accountId\" is missing and does not have an android:defaultValue")
            }
            return PortfolioFragmentArgs(__accountId)
        }
    }
}
