package dateFilter

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the date filter sheet: the current range in UTC epoch milliseconds, -1 for an
 * open end (see ProductDirections.toDateFilter).
 */
data class DateFilterBottomSheetArgs(
    val startDate: Long = -1L,
    val endDate: Long = -1L
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putLong("startDate", startDate)
        putLong("endDate", endDate)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DateFilterBottomSheetArgs = DateFilterBottomSheetArgs(
            startDate = bundle.getLong("startDate", -1L),
            endDate = bundle.getLong("endDate", -1L)
        )
    }
}
