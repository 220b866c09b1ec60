/*
 * Carries a phone number or e-mail address being added or changed, so it can be passed between
 * Android screens as a Parcelable. Each variant writes its fields to a Parcel in a fixed order,
 * and its nested Creator reads them back in that same order. The variant's CREATOR field is what
 * Android uses to rebuild it.
 */
package com.solvevia.banking.screens.home.profile.settings.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Data of a contact setting (phone number or e-mail address) that is added or changed.
 */
sealed class SettingTypeData : Parcelable {

    /**
     * Every variant parcels this by enum name and restores it with valueOf, so a missing or
     * unknown name throws while reading.
     */
    abstract val intention: Intention

    data class Email(val currentEmail: String? = null, val emailId: String? = null, override val intention: Intention) : SettingTypeData() {
        override fun describeContents() = 0

        /**
         * The write order must match createFromParcel field for field. The e-mail strings may be
         * null, but the intention's name never is.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(currentEmail)
            out.writeString(emailId)
            out.writeString(intention.name)
        }

        class Creator : Parcelable.Creator<Email> {
            override fun createFromParcel(parcel: Parcel) = Email(
                currentEmail = parcel.readString(),
                emailId = parcel.readString(),
                intention = Intention.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int) = arrayOfNulls<Email>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Email> = Creator()
        }
    }


    data class Phone(
        val isMobileNumber: Boolean,
        val isSmsLegiNumber: Boolean = false,
        val numberWithArea: String? = null,
        val phoneId: String? = null,
        val landlineExtension: String? = null,
        val currentCountryCode: String? = null,
        override val intention: Intention
    ) : SettingTypeData() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Booleans are stored as ints and read back as "not zero". For example, true is
            // written as 1, and 1 is read as true.
            out.writeInt(if (isMobileNumber) 1 else 0)
            out.writeInt(if (isSmsLegiNumber) 1 else 0)
            out.writeString(numberWithArea)
            out.writeString(phoneId)
            out.writeString(landlineExtension)
            out.writeString(currentCountryCode)
            out.writeString(intention.name)
        }

        class Creator : Parcelable.Creator<Phone> {
            /**
             * This reads in exactly the order writeToParcel wrote. Reading out of order would
             * shift every later field.
             */
            override fun createFromParcel(parcel: Parcel) = Phone(
                isMobileNumber = parcel.readInt() != 0,
                isSmsLegiNumber = parcel.readInt() != 0,
                numberWithArea = parcel.readString(),
                phoneId = parcel.readString(),
                landlineExtension = parcel.readString(),
                currentCountryCode = parcel.readString(),
                intention = Intention.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int) = arrayOfNulls<Phone>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Phone> = Creator()
        }
    }

    enum class Intention {
        ADD, CHANGE
    }
}
