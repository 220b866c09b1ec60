/*
 * Product card kinds, made Parcelable by writing the constant name and reading it back.
 */
package com.solvevia.banking.base.model

import android.os.Parcel
import android.os.Parcelable

enum class ProductCardType : Parcelable {
    GIRO,
    VISA,
    BROKER,
    LOAN;

    fun isGiroOrLoan(): Boolean = this == GIRO || this == LOAN

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductCardType> = Creator()
    }

    class Creator : Parcelable.Creator<ProductCardType> {
        override fun newArray(size: Int): Array<ProductCardType?> = arrayOfNulls(size)

        /**
         * valueOf throws on a name that is not a constant, and !! throws on null, so renaming a
         * constant breaks parcels written before.
         */
        override fun createFromParcel(parcel: Parcel): ProductCardType = valueOf(parcel.readString()!!)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(name)
}
