/*
 * Carries the offered start dates as strings and the preselected start date to a navigation
 * destination. fromBundle reads and checks startDates before preselectedStartDate, so a bundle
 * missing both keys reports startDates. equals, hashCode and toString work on the array's
 * contents, because an array otherwise compares and prints by identity.
 */
package app.aip.args

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import org.threeten.bp.LocalDate

/**
 * Arguments for the start date selection screen.
 *
 * @property startDates Possible start dates.
 * @property preselectedStartDate The preselected start date.
 */
class AipStartDateSelectionMenuFragmentArgs(
    val startDates: Array<String?>,
    val preselectedStartDate: LocalDate
) : NavArgs {
    /**
     * The preselected dates are compared only when the arrays match element by element, with order
     * and nulls counted.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AipStartDateSelectionMenuFragmentArgs) return false
        // The start dates array is compared by its elements.
        return if (!java.util.Arrays.equals(startDates, other.startDates)) false else preselectedStartDate == other.preselectedStartDate
    }

    override fun hashCode(): Int {
        // Equal arrays give equal content hashes, and the date's hash is then folded in with the
        // factor 31.
        var result = java.util.Arrays.hashCode(startDates)
        result = 31 * result + preselectedStartDate.hashCode()
        return result
    }

    override fun toString(): String {
        // Arrays.toString prints the elements, for example [a, b], rather than the array's
        // identity.
        return "AipStartDateSelectionMenuFragmentArgs(" +
                "startDates=" + java.util.Arrays.toString(startDates).toString() + ", " +
                "preselectedStartDate=" + preselectedStartDate + ")"
    }

    @Suppress("deprecation")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AipStartDateSelectionMenuFragmentArgs {
            bundle.classLoader = AipStartDateSelectionMenuFragmentArgs::class.java.classLoader
            val startDates: Array<String?>?
            if (!bundle.containsKey("startDates")) {
                throw IllegalArgumentException("Required argument \"startDates\" is missing and does not have an android:defaultValue")
            }
            // getStringArray returns null when the key maps to null or to a value that is not a
            // String array, and that case is rejected next.
            startDates = bundle.getStringArray("startDates")
            @Suppress("SENSELESS_COMPARISON")
            if (startDates == null) {
                throw IllegalArgumentException("Argument \"startDates\" is marked as non-null but was passed a null value.")
            }
            if (!bundle.containsKey("preselectedStartDate")) {
                throw IllegalArgumentException("Required argument \"preselectedStartDate\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(LocalDate::class.java) && !Serializable::class.java.isAssignableFrom(
                    LocalDate::class.java
                )
            ) {
                throw UnsupportedOperationException(
                    LocalDate::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // The date is read with the generic get and then cast, so a stored value of another
            // type throws ClassCastException.
            val preselectedStartDate: LocalDate? = bundle.get("preselectedStartDate") as LocalDate?
            @Suppress("SENSELESS_COMPARISON")
            if (preselectedStartDate == null) {
                throw IllegalArgumentException("Argument \"preselectedStartDate\" is marked as non-null but was passed a null value.")
            }
            return AipStartDateSelectionMenuFragmentArgs(startDates, preselectedStartDate)
        }
    }
}
