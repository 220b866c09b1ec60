package com.solvevia.banking.accounts.screens.product.model

import androidx.annotation.StringRes
import ui.listitem.GroupPosition

/**
 * The rows of the date filter sheet: the two range limits and the buttons.
 */
sealed class DateFilterListItemModel {

    /** A limit of the range; date is in UTC epoch milliseconds, null when not chosen. */
    data class DateFilterLimitListItemModel(
        @StringRes val labelRes: Int,
        val date: Long?,
        val limitType: DateLimitType,
        val testTagViewName: String,
        val groupPosition: GroupPosition
    ) : DateFilterListItemModel()

    /** Apply is the positive button, reset the other one. */
    data class DateFilterButtonItemModel(
        @StringRes val labelRes: Int,
        val testTagViewName: String,
        val isPositiveButton: Boolean
    ) : DateFilterListItemModel()
}
