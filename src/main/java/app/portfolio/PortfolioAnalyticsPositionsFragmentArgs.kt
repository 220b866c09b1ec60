/*
 * Reads the two navigation arguments of the asset class positions screen from a Bundle, first
 * assetClass and then accountId. Each must be present and non-null, and its type must be
 * Parcelable or Serializable; otherwise fromBundle throws rather than returning a partial result.
 */
package app.portfolio

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.api.broker.model.shared.AssetClass
import com.solvevia.banking.api.core.model.common.Id
import java.io.Serializable

data class PortfolioAnalyticsPositionsFragmentArgs(
        val assetClass: AssetClass,
        val accountId: Id
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PortfolioAnalyticsPositionsFragmentArgs {
            // Set first so that values of app classes stored in the bundle can be unmarshalled.
            bundle.classLoader = PortfolioAnalyticsPositionsFragmentArgs::class.java.classLoader
            val __assetClass : AssetClass
            // A missing key throws IllegalArgumentException, and so does a key present with a null
            // value, with a different message.
            if (bundle.containsKey("assetClass")) {
                if (Parcelable::class.java.isAssignableFrom(AssetClass::class.java) || Serializable::class.java.isAssignableFrom(AssetClass::class.java)) {
                    __assetClass = bundle.get("assetClass") as AssetClass? ?: throw IllegalArgumentException("Argument \"assetClass\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(AssetClass::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"assetClass\" is missing and does not have an android:defaultValue")
            }
            // Checked after assetClass, so a bundle missing both keys reports only assetClass.
            val __accountId : Id
            if (bundle.containsKey("accountId")) {
                if (Parcelable::class.java.isAssignableFrom(Id::class.java) || Serializable::class.java.isAssignableFrom(Id::class.java)) {
                    __accountId = bundle.get("accountId") as Id? ?: throw IllegalArgumentException("Argument \"accountId\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(Id::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"accountId\" is missing and does not have an android:defaultValue")
            }
            // Argument order follows the constructor: asset class first, account second.
            return PortfolioAnalyticsPositionsFragmentArgs(__assetClass, __accountId)
        }
    }
}
