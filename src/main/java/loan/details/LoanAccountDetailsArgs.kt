/*
 * Holds the LoanDetails argument of a navigation destination and rebuilds it from a Bundle.
 * Equality and hashing depend on loanDetails alone. fromBundle throws IllegalArgumentException
 * when the key is absent or holds null, and UnsupportedOperationException when LoanDetails is
 * neither Parcelable nor Serializable.
 */
package loan.details

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.api.loans.model.LoanDetails
import java.io.Serializable
import kotlin.jvm.JvmStatic

public class LoanAccountDetailsArgs(
  public val loanDetails: LoanDetails,
) : NavArgs {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LoanAccountDetailsArgs) return false
    if (loanDetails != other.loanDetails) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = loanDetails.hashCode()
    return result
  }

  public override fun toString(): String = "LoanAccountDetailsFragmentArgs(" + "loanDetails=" +
      loanDetails + ")"

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): LoanAccountDetailsArgs {
      // The bundle gets this class's class loader so the stored LoanDetails can be unmarshalled.
      bundle.setClassLoader(LoanAccountDetailsArgs::class.java.classLoader)
      val __loanDetails : LoanDetails?
      if (bundle.containsKey("loanDetails")) {
        // This checks the LoanDetails class, not the stored value; a value of another type fails
        // at the cast instead.
        if (Parcelable::class.java.isAssignableFrom(LoanDetails::class.java) ||
            Serializable::class.java.isAssignableFrom(LoanDetails::class.java)) {
          __loanDetails = bundle.get("loanDetails") as LoanDetails?
        } else {
          throw UnsupportedOperationException(LoanDetails::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__loanDetails == null) {
          throw IllegalArgumentException("Argument \"loanDetails\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"loanDetails\" is missing and does not have an android:defaultValue")
      }
      return LoanAccountDetailsArgs(__loanDetails)
    }
  }
}
