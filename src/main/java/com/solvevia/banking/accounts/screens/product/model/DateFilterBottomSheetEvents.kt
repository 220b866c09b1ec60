package com.solvevia.banking.accounts.screens.product.model

import androidx.annotation.StringRes

/**
 * One-off events of the date filter sheet. Dates are UTC epoch milliseconds.
 */
sealed class DateFilterBottomSheetEvents {

    /** The filter was applied; both bounds null clear it. */
    data class DateFilterApplied(
        val startDate: Long? = null,
        val endDate: Long? = null
    ) : DateFilterBottomSheetEvents()

    /** A date picker is to open with these bounds and selection. */
    data class CalendarPropertiesPrepared(
        val minDateInUtc: Long?,
        val maxDateInUtc: Long,
        val selectedDateInUtc: Long?,
        @StringRes val titleResId: Int,
        val tag: String,
        val calendarPropertiesType: CalendarPropertiesType
    ) : DateFilterBottomSheetEvents()
}
