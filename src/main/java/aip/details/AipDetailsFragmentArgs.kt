/*
 * Rebuilds the AIP details screen arguments from a navigation Bundle, reading an account Id under
 * "accountId" and a plan under "aip". Both are required: a missing key or a null value throws
 * IllegalArgumentException, and a declared type that is neither Parcelable nor Serializable throws
 * UnsupportedOperationException before any read.
 */
package aip.details

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.api.broker.model.legacyorderbook.AutomaticInvestmentPlan
import com.solvevia.banking.api.core.model.common.Id
import java.io.Serializable

data class AipDetailsFragmentArgs(
  val accountId: Id,
  val aip: AutomaticInvestmentPlan
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AipDetailsFragmentArgs {
      // The bundle's class loader is set first so that unparcelling can resolve the app's Id and
      // plan classes.
      bundle.classLoader = AipDetailsFragmentArgs::class.java.classLoader
      val __accountId : Id?
      if (bundle.containsKey("accountId")) {
        // The check inspects the declared class, so its outcome never varies between calls; a
        // stored value of another type fails the cast with ClassCastException instead.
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
      val __aip : AutomaticInvestmentPlan?
      if (bundle.containsKey("aip")) {
        if (Parcelable::class.java.isAssignableFrom(AutomaticInvestmentPlan::class.java) ||
            Serializable::class.java.isAssignableFrom(AutomaticInvestmentPlan::class.java)) {
          __aip = bundle.get("aip") as AutomaticInvestmentPlan?
        } else {
          throw UnsupportedOperationException(AutomaticInvestmentPlan::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__aip == null) {
          throw IllegalArgumentException("Argument \"aip\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"aip\" is missing and does not have an android:defaultValue")
      }
      // Both locals passed their null checks, so they are smart-cast to the non-null constructor
      // types.
      return AipDetailsFragmentArgs(__accountId, __aip)
    }
  }
}
