/*
 * Builds the two navigation directions that leave the order options screen, one to validity
 * selection and one to limit type selection. Each carries the order data as its only argument,
 * under the "orderData" key. The private data classes are reached only through the companion
 * factories. The arguments bundle is built anew on each access.
 */
package com.solvevia.banking.broker.presentation.orderoptions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.resource.R
import com.solvevia.banking.broker.data.model.OrderCreationData
import compose.Keep
import java.io.Serializable

@Keep
class OrderOptionsFragmentDirections private constructor() {
  private data class ToValiditySelectionFragment(
    private val orderData: OrderCreationData
  ) : NavDirections {
    /**
     * The action id the navigation controller follows for validity selection.
     */
    override val actionId: Int = R.id.toValiditySelectionFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // The check runs at runtime on the class: Parcelable is tried before Serializable. If the
      // class is neither, the exception is thrown only when arguments is read, not when the
      // direction is created.
      if (Parcelable::class.java.isAssignableFrom(OrderCreationData::class.java)) {
        result.putParcelable("orderData", this.orderData as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(OrderCreationData::class.java)) {
        result.putSerializable("orderData", this.orderData as Serializable)
      } else {
        throw UnsupportedOperationException(OrderCreationData::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  private data class ToLimitTypeSelectionFragment(
    private val orderData: OrderCreationData
  ) : NavDirections {
    /**
     * The action id for limit type selection; the bundle below follows the same rules as the
     * validity direction.
     */
    override val actionId: Int = R.id.toLimitTypeSelectionFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(OrderCreationData::class.java)) {
        result.putParcelable("orderData", this.orderData as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(OrderCreationData::class.java)) {
        result.putSerializable("orderData", this.orderData as Serializable)
      } else {
        throw UnsupportedOperationException(OrderCreationData::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    /**
     * Returned as NavDirections, so callers never see the private data class.
     */
    fun toValiditySelection(orderData: OrderCreationData): NavDirections =
        ToValiditySelectionFragment(orderData)

    fun toLimitTypeSelection(orderData: OrderCreationData): NavDirections =
        ToLimitTypeSelectionFragment(orderData)
  }
}
