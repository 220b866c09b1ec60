/*
 * Rebuilds a NavArgs holder from a Bundle that must carry a non-null OrderCreationData under the
 * key orderData. fromBundle sets the Bundle's class loader, checks the key is present, reads and
 * casts the value, and throws IllegalArgumentException if the key is missing or the value is null.
 */
package almezo

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.broker.data.model.OrderCreationData
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class MultiplePositionsInfoFragmentArgs(
  val orderData: OrderCreationData
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MultiplePositionsInfoFragmentArgs {
      // The class loader is set first so that a Parcelable stored under orderData can be
      // unmarshalled into this app's classes.
      bundle.setClassLoader(MultiplePositionsInfoFragmentArgs::class.java.getClassLoader())
      if (bundle.containsKey("orderData")) {
        val orderData: OrderCreationData?
        if (Parcelable::class.java.isAssignableFrom(OrderCreationData::class.java) ||
            Serializable::class.java.isAssignableFrom(OrderCreationData::class.java)) {
          orderData = bundle.get("orderData") as OrderCreationData?
        } else {
          throw UnsupportedOperationException(OrderCreationData::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (orderData == null) {
          throw IllegalArgumentException("Argument \"orderData\" is marked as non-null but was passed a null value.")
        }
        return MultiplePositionsInfoFragmentArgs(orderData)
      } else {
        throw IllegalArgumentException("Required argument \"orderData\" is missing and does not have an android:defaultValue")
      }
    }
  }
}
