/*
 * Reads the recurring-frequency argument for the execution-frequency screen from a navigation
 * Bundle. fromBundle either returns an instance holding a non-null RecurringFrequency or throws.
 * It throws IllegalArgumentException for a missing key or a null value, and
 * UnsupportedOperationException when the type is neither Parcelable nor Serializable.
 */
package app.transfers.navargs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.transfers.domain.RecurringFrequency
import compose.Keep2
import java.io.Serializable

@Keep2
data class TransferExecutionFrequencyFragmentArgs(
    val frequency: RecurringFrequency
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TransferExecutionFrequencyFragmentArgs {
            bundle.setClassLoader(TransferExecutionFrequencyFragmentArgs::class.java.classLoader)
            val __frequency: RecurringFrequency?
            if (bundle.containsKey("frequency")) {
                // The check looks at the declared class, not the stored value, so its outcome is
                // the same on every call.
                if (Parcelable::class.java.isAssignableFrom(
                        RecurringFrequency::class.java
                    ) || Serializable::class.java.isAssignableFrom(
                        RecurringFrequency::class.java
                    )
                ) {
                    __frequency =
                        bundle.get("frequency") as RecurringFrequency?
                } else {
                    throw UnsupportedOperationException(
                        RecurringFrequency::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__frequency == null) {
                    throw IllegalArgumentException("Argument \"frequency\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no default, so callers must always put "frequency" into the Bundle
                // before navigating here.
                throw IllegalArgumentException("Required argument \"frequency\" is missing and does not have an android:defaultValue")
            }
            return TransferExecutionFrequencyFragmentArgs(__frequency)
        }
    }
}
