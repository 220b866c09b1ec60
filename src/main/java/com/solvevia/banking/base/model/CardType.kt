/*
 * Makes the three card kinds Parcelable by writing and reading the constant's name.
 */
package com.solvevia.banking.base.model

import android.os.Parcel
import android.os.Parcelable

enum class CardType : Parcelable {
    VISA,
    GIRO,
    BROKER;

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardType> = Creator()
    }

    class Creator : Parcelable.Creator<CardType> {
        override fun newArray(size: Int): Array<CardType?> = arrayOfNulls(size)

        /**
         * Reads back the name written by writeToParcel; a null string or an unknown name throws.
         */
        override fun createFromParcel(parcel: Parcel): CardType = valueOf(parcel.readString()!!)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(name)
}
