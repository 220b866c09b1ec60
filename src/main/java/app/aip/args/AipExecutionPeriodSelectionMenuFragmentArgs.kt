/*
 * Carries the preselected execution period to a navigation destination and rebuilds it from a
 * Bundle, with equality, hash and text all based on that one value. fromBundle sets the class
 * loader, then checks the key, the type and null in that order, and throws on the first failure.
 */
package app.aip.args

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.solvevia.banking.api.broker.model.legacyorderbook.AipExecutionPeriod
import java.io.Serializable

/**
 * Arguments for the execution period selection screen.
 *
 * @property preselectedExecutionPeriod The preselected execution period.
 */
class AipExecutionPeriodSelectionMenuFragmentArgs(
    val preselectedExecutionPeriod: AipExecutionPeriod
) : NavArgs {

    /**
     * Two instances are equal when their preselected periods are equal, which matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AipExecutionPeriodSelectionMenuFragmentArgs) return false
        return preselectedExecutionPeriod == other.preselectedExecutionPeriod
    }

    override fun hashCode(): Int {
        return preselectedExecutionPeriod.hashCode()
    }

    override fun toString(): String {
        return "AipExecutionPeriodSelectionMenuFragmentArgs(preselectedExecutionPeriod=$preselectedExecutionPeriod)"
    }

    @Suppress("deprecation")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AipExecutionPeriodSelectionMenuFragmentArgs {
            // Set before reading so that a value of an app class can be unmarshalled from the
            // bundle.
            bundle.classLoader = AipExecutionPeriodSelectionMenuFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("preselectedExecutionPeriod")) {
                throw IllegalArgumentException("Required argument \"preselectedExecutionPeriod\" is missing and does not have an android:defaultValue")
            }
            // This tests the class, not the stored value, so the outcome is the same for every
            // bundle.
            if (!Parcelable::class.java.isAssignableFrom(AipExecutionPeriod::class.java) && !Serializable::class.java.isAssignableFrom(
                    AipExecutionPeriod::class.java
                )
            ) {
                throw UnsupportedOperationException(
                    AipExecutionPeriod::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // The cast throws ClassCastException for a value of another type, while a key holding
            // null yields null and is rejected below.
            val preselectedExecutionPeriod: AipExecutionPeriod? =
                bundle.get("preselectedExecutionPeriod") as AipExecutionPeriod?
            @Suppress("SENSELESS_COMPARISON")
            if (preselectedExecutionPeriod == null) {
                throw IllegalArgumentException("Argument \"preselectedExecutionPeriod\" is marked as non-null but was passed a null value.")
            }
            return AipExecutionPeriodSelectionMenuFragmentArgs(preselectedExecutionPeriod)
        }
    }
}
