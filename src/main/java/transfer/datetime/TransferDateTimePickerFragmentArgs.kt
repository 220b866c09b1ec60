/*
 * Rebuilds the date-time picker's four navigation arguments from a Bundle through the companion
 * fromBundle. It reads earliestDateTime, currentDate and currentTime as stored objects and
 * isRecurringTransfer as a boolean, in that order, and throws IllegalArgumentException at the
 * first key that is missing or holds null. The data class then only carries the checked values.
 */
package transfer.datetime

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import java.time.LocalTime
import java.time.ZonedDateTime
import kotlin.jvm.JvmStatic

data class TransferDateTimePickerFragmentArgs(
    val earliestDateTime: ZonedDateTime,
    val currentDate: ZonedDateTime,
    val currentTime: LocalTime,
    val isRecurringTransfer: Boolean
) : NavArgs {
    companion object {
        /**
         * The suppression covers the deprecated untyped Bundle.get calls used for the three time
         * values.
         */
        @Suppress("DEPRECATION")
        @JvmStatic
        fun fromBundle(bundle: Bundle): TransferDateTimePickerFragmentArgs {
            // Pointing the bundle at this class's loader before any read lets it deserialize the
            // stored java.time objects.
            bundle.classLoader =
                TransferDateTimePickerFragmentArgs::class.java.classLoader
            val earliestDateTime: ZonedDateTime?
            earliestDateTime = if (bundle.containsKey("earliestDateTime")) {
                // ZonedDateTime implements Serializable, so this test is true and the
                // UnsupportedOperationException branch is not reached; the same holds for
                // LocalTime below.
                if (Parcelable::class.java.isAssignableFrom(ZonedDateTime::class.java) ||
                    Serializable::class.java
                        .isAssignableFrom(ZonedDateTime::class.java)
                ) {
                    // The nullable cast passes a stored null through to the check below, while a
                    // value of another type fails here with ClassCastException.
                    bundle.get("earliestDateTime") as ZonedDateTime?
                } else {
                    throw UnsupportedOperationException(ZonedDateTime::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"earliestDateTime\" is missing and does not have an android:defaultValue")
            }
            // A key present with a null value is reported apart from a missing key.
            if (earliestDateTime == null) {
                throw IllegalArgumentException("Argument \"earliestDateTime\" is marked as non-null but was passed a null value.")
            }
            val currentDate: ZonedDateTime?
            currentDate = if (bundle.containsKey("currentDate")) {
                if (Parcelable::class.java.isAssignableFrom(ZonedDateTime::class.java) ||
                    Serializable::class.java
                        .isAssignableFrom(ZonedDateTime::class.java)
                ) {
                    bundle.get("currentDate") as ZonedDateTime?
                } else {
                    throw UnsupportedOperationException(ZonedDateTime::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"currentDate\" is missing and does not have an android:defaultValue")
            }
            if (currentDate == null) {
                throw IllegalArgumentException("Argument \"currentDate\" is marked as non-null but was passed a null value.")
            }
            val currentTime: LocalTime?
            currentTime = if (bundle.containsKey("currentTime")) {
                if (Parcelable::class.java.isAssignableFrom(LocalTime::class.java) ||
                    Serializable::class.java
                        .isAssignableFrom(LocalTime::class.java)
                ) {
                    bundle.get("currentTime") as LocalTime?
                } else {
                    throw UnsupportedOperationException(LocalTime::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"currentTime\" is missing and does not have an android:defaultValue")
            }
            if (currentTime == null) {
                throw IllegalArgumentException("Argument \"currentTime\" is marked as non-null but was passed a null value.")
            }
            // Bundle.getBoolean returns false for an absent key, so containsKey is checked first;
            // without it a missing flag would silently read as false.
            return if (bundle.containsKey("isRecurringTransfer")) {
                val isRecurringTransfer = bundle.getBoolean("isRecurringTransfer")
                // The instance is built only here, after every argument has passed its check.
                TransferDateTimePickerFragmentArgs(
                    earliestDateTime,
                    currentDate,
                    currentTime,
                    isRecurringTransfer
                )
            } else {
                throw IllegalArgumentException("Required argument \"isRecurringTransfer\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
