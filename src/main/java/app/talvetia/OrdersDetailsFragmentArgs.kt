/*
 * Rebuilds the order details screen's navigation arguments from a Bundle. fromBundle reads the
 * "order" key and then the "savingOrder" key, and both keys must be present, though either stored
 * value may be null.
 */
package app.talvetia

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs as w
import com.solvevia.banking.orders.domain.OrderDetails
import com.solvevia.banking.orders.domain.SavingsOrderDetails
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class OrdersDetailsFragmentArgs(
  val order: OrderDetails?,
  val savingOrder: SavingsOrderDetails?
) : w {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): OrdersDetailsFragmentArgs {
      // Points the bundle at this class's loader so app-defined Parcelable or Serializable values
      // can be restored when they are read.
      bundle.classLoader = OrdersDetailsFragmentArgs::class.java.classLoader
      val __order : OrderDetails?
      if (bundle.containsKey("order")) {
        // The check looks at the declared type, not the stored value, so it passes or fails the
        // same way on every call.
        if (Parcelable::class.java.isAssignableFrom(OrderDetails::class.java) ||
            Serializable::class.java.isAssignableFrom(OrderDetails::class.java)) {
          // A key that is present with a null value gives a null order, while a value of another
          // type fails the cast with ClassCastException.
          __order = bundle.get("order") as OrderDetails?
        } else {
          throw UnsupportedOperationException(OrderDetails::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // A missing key is an error rather than a null default, so callers must put the key even
        // when they have no order.
        throw IllegalArgumentException("Required argument \"order\" is missing and does not have an android:defaultValue")
      }

      val __savingOrder : SavingsOrderDetails?
      if (bundle.containsKey("savingOrder")) {
        if (Parcelable::class.java.isAssignableFrom(SavingsOrderDetails::class.java) ||
            Serializable::class.java.isAssignableFrom(SavingsOrderDetails::class.java)) {
          __savingOrder = bundle.get("savingOrder") as SavingsOrderDetails?
        } else {
          throw UnsupportedOperationException(SavingsOrderDetails::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"savingOrder\" is missing and does not have an android:defaultValue")
      }

      return OrdersDetailsFragmentArgs(__order, __savingOrder)
    }
  }
}
