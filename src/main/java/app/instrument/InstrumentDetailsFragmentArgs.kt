/*
 * Carries the three navigation arguments for the instrument details screen and rebuilds them from
 * a Bundle. fromBundle reads the keys in turn: accountId, then instrument, then
 * instrumentFromPosition. It throws IllegalArgumentException for the first key that is absent or
 * holds null, so a partly filled Bundle never yields an instance.
 */
package app.instrument

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.api.broker.model.shared.Instrument
import com.solvevia.banking.api.core.model.common.Identifier
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class InstrumentDetailsFragmentArgs(
    val accountId: Identifier,
    val instrument: Instrument,
    val instrumentFromPosition: Boolean
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InstrumentDetailsFragmentArgs {
            // Set before any read so that Parcelable or Serializable values of app classes can be
            // unmarshalled from the Bundle.
            bundle.classLoader = InstrumentDetailsFragmentArgs::class.java.classLoader
            val __accountId: Identifier?
            if (bundle.containsKey("accountId")) {
                // The check is on the declared class, not the stored value. If Identifier
                // implemented neither interface, this branch would throw
                // UnsupportedOperationException even when the key is present.
                if (Parcelable::class.java.isAssignableFrom(Identifier::class.java) ||
                    Serializable::class.java.isAssignableFrom(Identifier::class.java)
                ) {
                    // A stored value of another type makes this cast throw ClassCastException. An
                    // explicit null passes the cast and is rejected just below.
                    __accountId = bundle["accountId"] as Identifier?
                } else {
                    throw UnsupportedOperationException(
                        Identifier::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__accountId == null) {
                    throw IllegalArgumentException(
                        "Argument \"accountId\" is marked as non-null but was passed a null value."
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"accountId\" is missing and does not have an android:defaultValue"
                )
            }
            val __instrument: Instrument?
            if (bundle.containsKey("instrument")) {
                if (Parcelable::class.java.isAssignableFrom(Instrument::class.java) ||
                    Serializable::class.java.isAssignableFrom(Instrument::class.java)
                ) {
                    __instrument = bundle["instrument"] as Instrument?
                } else {
                    throw UnsupportedOperationException(
                        Instrument::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__instrument == null) {
                    throw IllegalArgumentException(
                        "Argument \"instrument\" is marked as non-null but was passed a null value."
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"instrument\" is missing and does not have an android:defaultValue"
                )
            }
            val __instrumentFromPosition: Boolean
            if (bundle.containsKey("instrumentFromPosition")) {
                // Only the presence of the key is checked here. getBoolean returns false when the
                // stored value is not a Boolean.
                __instrumentFromPosition = bundle.getBoolean("instrumentFromPosition")
            } else {
                throw IllegalArgumentException(
                    "Required argument \"instrumentFromPosition\" is missing and does not have an " +
                        "android:defaultValue"
                )
            }
            return InstrumentDetailsFragmentArgs(__accountId, __instrument, __instrumentFromPosition)
        }
    }
}
