/*
 * Carries the order data handed to the validity selection screen through navigation. fromBundle
 * rebuilds it from a Bundle: the orderData key must be present and must not hold null, or an
 * IllegalArgumentException is thrown, because the argument has no default.
 */
package chargeback.validity

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.broker.data.model.OrderCreationData
import java.io.Serializable
import kotlin.jvm.JvmStatic

public data class ValiditySelectionFragmentArgs(
  public val orderData: OrderCreationData,
) : NavArgs {

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ValiditySelectionFragmentArgs {
      // The bundle needs this class loader before reading so it can restore the custom
      // OrderCreationData class.
      bundle.classLoader = ValiditySelectionFragmentArgs::class.java.classLoader
      val __orderData : OrderCreationData?
      if (bundle.containsKey("orderData")) {
        // The type is checked at runtime; if OrderCreationData is neither Parcelable nor
        // Serializable, reading stops with UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(OrderCreationData::class.java) ||
            Serializable::class.java.isAssignableFrom(OrderCreationData::class.java)) {
          __orderData = bundle.get("orderData") as OrderCreationData?
        } else {
          throw UnsupportedOperationException(OrderCreationData::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected separately from a missing key.
        if (__orderData == null) {
          throw IllegalArgumentException("Argument \"orderData\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"orderData\" is missing and does not have an android:defaultValue")
      }

      return ValiditySelectionFragmentArgs(__orderData)
    }
  }
}
