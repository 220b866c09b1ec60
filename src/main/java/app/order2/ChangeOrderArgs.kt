/*
 * Navigation arguments carrying one required OrderChangeData, with equality, hashing and string
 * form based on that single field. fromBundle reads it from a Bundle under the key orderData. It
 * first sets the bundle's class loader so the stored object can be deserialized, and it rejects a
 * missing key or a null value with IllegalArgumentException.
 */
package app.order2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.broker.data.model.OrderChangeData
import java.io.Serializable
import kotlin.jvm.JvmStatic

class ChangeOrderArgs(
  val orderData: OrderChangeData,
) : NavArgs {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ChangeOrderArgs) return false

    if (orderData != other.orderData) return false

    return true
  }

  override fun hashCode(): Int {
    return orderData.hashCode()
  }

  override fun toString(): String {
    return "BriteNoFragmentArgs(" +
        "orderData=$orderData)"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChangeOrderArgs {
      bundle.classLoader = ChangeOrderArgs::class.java.classLoader
      val __orderData : OrderChangeData?
      if (bundle.containsKey("orderData")) {
        // The check depends only on OrderChangeData's type, so an unsupported type fails with
        // UnsupportedOperationException whatever value the bundle holds.
        if (Parcelable::class.java.isAssignableFrom(OrderChangeData::class.java) ||
            Serializable::class.java.isAssignableFrom(OrderChangeData::class.java)
        ) {
          __orderData = bundle.get("orderData") as OrderChangeData?
        } else {
          throw UnsupportedOperationException(OrderChangeData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__orderData == null) {
          throw IllegalArgumentException("Argument \"orderData\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"orderData\" is missing and does not have an android:defaultValue")
      }
      return ChangeOrderArgs(__orderData)
    }
  }
}
