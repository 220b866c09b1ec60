/*
 * Holds the navigation arguments for the tax information actions dialog: the tax record and
 * whether a delete action is shown. fromBundle rebuilds them from a Bundle, setting this class's
 * loader first so the stored record can be unpacked. A missing key or a null record throws
 * IllegalArgumentException, and an unsupported type throws UnsupportedOperationException.
 */
package taxinformation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.api.customer.model.tax.TaxInformation
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class TaxInformationActionsDialogFragmentArgs(
  val calraTor: TaxInformation,
  val showDelete: Boolean
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TaxInformationActionsDialogFragmentArgs {
      bundle.setClassLoader(TaxInformationActionsDialogFragmentArgs::class.java.classLoader)
      val __calraTor : TaxInformation?
      if (bundle.containsKey("calraTor")) {
        if (Parcelable::class.java.isAssignableFrom(TaxInformation::class.java) ||
            Serializable::class.java.isAssignableFrom(TaxInformation::class.java)) {
          __calraTor = bundle.get("calraTor") as TaxInformation?
        } else {
          throw UnsupportedOperationException(TaxInformation::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"calraTor\" is missing and does not have an android:defaultValue")
      }
      if(__calraTor == null) {
        throw IllegalArgumentException("Argument \"calraTor\" is marked as non-null but was passed a null value.")
      }
      val __showDelete : Boolean
      if (bundle.containsKey("showDelete")) {
        // The containsKey check matters here because getBoolean returns false for an absent key
        // rather than failing.
        __showDelete = bundle.getBoolean("showDelete")
      } else {
        throw IllegalArgumentException("Required argument \"showDelete\" is missing and does not have an android:defaultValue")
      }
      return TaxInformationActionsDialogFragmentArgs(__calraTor, __showDelete)
    }
  }
}
