/*
 * Carries two day-of-month integers to a navigation destination and rebuilds them from a Bundle,
 * requiring both keys to be present. Neither value is range-checked here, and the earliest day is
 * not compared with the preselected day.
 */
package app.aip.args

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments for the day of the month selection screen.
 *
 * @property preselectedDayOfMonth The preselected day of the month.
 * @property earliestDayOfMonth The earliest selectable day of the month.
 */
class DayOfMonthSelectionMenuFragmentArgs(
    val preselectedDayOfMonth: Int,
    val earliestDayOfMonth: Int
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DayOfMonthSelectionMenuFragmentArgs) return false
        return preselectedDayOfMonth == other.preselectedDayOfMonth &&
                earliestDayOfMonth == other.earliestDayOfMonth
    }

    /**
     * An Int's hash is its own value, so for example days 15 and 3 give 31 * 15 + 3 = 468.
     */
    override fun hashCode(): Int {
        var result = preselectedDayOfMonth.hashCode()
        result = 31 * result + earliestDayOfMonth.hashCode()
        return result
    }

    override fun toString(): String {
        return "AipDayOfMonthSelectionMenuFragmentArgs(" +
                "preselectedDayOfMonth=$preselectedDayOfMonth, " +
                "earliestDayOfMonth=$earliestDayOfMonth)"
    }

    @Suppress("deprecation")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DayOfMonthSelectionMenuFragmentArgs {
            bundle.classLoader = DayOfMonthSelectionMenuFragmentArgs::class.java.classLoader
            // The key is checked first because getInt returns 0 for a missing key, which could not
            // be told apart from a stored 0.
            if (!bundle.containsKey("preselectedDayOfMonth")) {
                throw IllegalArgumentException("Required argument \"preselectedDayOfMonth\" is missing and does not have an android:defaultValue")
            }
            // If the key holds a value that is not an Int, getInt also returns 0 instead of
            // throwing.
            val preselectedDayOfMonth = bundle.getInt("preselectedDayOfMonth")
            if (!bundle.containsKey("earliestDayOfMonth")) {
                throw IllegalArgumentException("Required argument \"earliestDayOfMonth\" is missing and does not have an android:defaultValue")
            }
            val earliestDayOfMonth = bundle.getInt("earliestDayOfMonth")
            return DayOfMonthSelectionMenuFragmentArgs(
                preselectedDayOfMonth,
                earliestDayOfMonth
            )
        }
    }
}
