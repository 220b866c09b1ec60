/*
 * Reads the portfolio analytics screen's navigation argument from a Bundle; fromBundle requires a
 * non-null accountId and throws rather than returning a partial result.
 */
package app.portfolio

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.api.core.model.common.Id
import java.io.Serializable

data class PortfolioAnalyticsFragmentArgs(
        val accountId: Id
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PortfolioAnalyticsFragmentArgs {
            // Set before reading so that values of app classes such as Id can be unmarshalled from
            // the bundle.
            bundle.classLoader = PortfolioAnalyticsFragmentArgs::class.java.classLoader
            val __accountId : Id
            if (bundle.containsKey("accountId")) {
                // Only Parcelable or Serializable Id types can be read, and any other type fails
                // with UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(Id::class.java) || Serializable::class.java.isAssignableFrom(Id::class.java)) {
                    __accountId = bundle.get("accountId") as Id? ?: throw IllegalArgumentException("Argument \"accountId\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(Id::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"accountId\" is missing and does not have an android:defaultValue")
            }
            return PortfolioAnalyticsFragmentArgs(__accountId)
        }
    }
}
