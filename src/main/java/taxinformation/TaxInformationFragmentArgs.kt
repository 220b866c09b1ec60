/*
 * Holds the single navigation argument for the tax information screen, the update context, and
 * rebuilds it from a Bundle. fromBundle sets this class's loader on the bundle first so the stored
 * object can be unpacked. It then requires the key to be present, the type to be Parcelable or
 * Serializable, and the value to be non-null, and it throws on any failure.
 */
package taxinformation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.customerdetails.domain.TaxInformationUpdateContext
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class TaxInformationFragmentArgs(
  val updateContext: TaxInformationUpdateContext
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TaxInformationFragmentArgs {
      bundle.setClassLoader(TaxInformationFragmentArgs::class.java.classLoader)
      val __updateContext : TaxInformationUpdateContext?
      if (bundle.containsKey("updateContext")) {
        if (Parcelable::class.java.isAssignableFrom(TaxInformationUpdateContext::class.java) ||
            Serializable::class.java.isAssignableFrom(TaxInformationUpdateContext::class.java)) {
          __updateContext =
              bundle.get("updateContext") as TaxInformationUpdateContext?
        } else {
          throw UnsupportedOperationException(TaxInformationUpdateContext::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"updateContext\" is missing and does not have an android:defaultValue")
      }
      // A key stored with a null value passes the presence check, so null is rejected separately
      // here.
      if(__updateContext == null) {
        throw IllegalArgumentException("Argument \"updateContext\" is marked as non-null but was passed a null value.")
      }
      return TaxInformationFragmentArgs(__updateContext)
    }
  }
}
