/*
 * Carries a selected order (debtor label, account id and payment) between screens as a Parcelable.
 * The creator and writeToParcel must handle fields in the same order: string, then account id,
 * then payment. Both ids and payments go through Java serialization, so both types must be
 * Serializable.
 */
package com.solvevia.banking.orders.domain

import android.os.Parcel
import android.os.Parcelable
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.payment.model.Payment

data class OrderDTO(
  val debtorNameAndIban: String,
  val accountId: Id,
  val payment: Payment
) : Parcelable {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<OrderDTO> = object : Parcelable.Creator<OrderDTO> {
      override fun createFromParcel(parcel: Parcel): OrderDTO {
        // Reads fields in exactly the order writeToParcel wrote them. A null string fails on the
        // !! and throws.
        return OrderDTO(
          parcel.readString()!!,
          parcel.readSerializable() as Id,
          parcel.readSerializable() as Payment
        )
      }

      override fun newArray(size: Int): Array<OrderDTO?> {
        return arrayOfNulls(size)
      }
    }
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(debtorNameAndIban)
    dest.writeSerializable(accountId)
    dest.writeSerializable(payment)
  }

  /**
   * Returns 0 because no file descriptors are written into the parcel.
   */
  override fun describeContents(): Int {
    return 0
  }
}
