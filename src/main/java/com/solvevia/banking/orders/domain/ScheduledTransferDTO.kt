/*
 * Carries a scheduled transfer's debtor label, account id and payment to another screen as a
 * Parcelable, writing and reading the fields in one fixed order.
 */
package com.solvevia.banking.orders.domain

import android.os.Parcel
import android.os.Parcelable
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.payment.model.Payment

data class ScheduledTransferDTO(
    val debtorNameAndIban: String,
    val accountId: Id,
    val payment: Payment
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order must match createFromParcel: string, then account id, then payment.
     * Reordering either side misreads the parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(debtorNameAndIban)
            writeSerializable(accountId)
            writeSerializable(payment)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScheduledTransferDTO> {
            override fun createFromParcel(parcel: Parcel): ScheduledTransferDTO =
                ScheduledTransferDTO(
                    parcel.readString()!!,
                    parcel.readSerializable() as Id,
                    parcel.readSerializable() as Payment
                )

            override fun newArray(size: Int): Array<ScheduledTransferDTO?> = arrayOfNulls(size)
        }
    }
}
