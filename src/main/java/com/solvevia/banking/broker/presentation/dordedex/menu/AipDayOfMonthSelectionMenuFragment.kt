/*
 * Shows a bottom sheet of the execution days allowed by ExecutionDayHelper and marks the
 * preselected day. The earliest day gets an extra hint in its label, and the tapped day goes back
 * through setResult. Both reference days come from the navigation arguments, read lazily on first
 * use.
 */
package com.solvevia.banking.broker.presentation.dordedex.menu

import zenvirix.ExecutionDayHelper
import app.aip.args.DayOfMonthSelectionMenuFragmentArgs
import app.base.SingleChoiceMenuBottomSheetFragment
import com.solvevia.banking.broker.R
import listmenu.SingleChoiceMenuItemModel
import androidx.navigation.NavArgsLazy as x_2

/**
 * Bottom sheet menu for selecting the day of the month of the AIP.
 */
class AipDayOfMonthSelectionMenuFragment : SingleChoiceMenuBottomSheetFragment(
    R.string.broker_aip_day_of_month_selection_title,
    R.id.dordeDexFragment,
    "aip_day_of_month_selection"
) {

    /**
     * Resolved lazily on first access from menuItems. If the fragment was opened without
     * arguments, it throws IllegalStateException instead of returning defaults.
     */
    private val viewModel: DayOfMonthSelectionMenuFragmentArgs by x_2(DayOfMonthSelectionMenuFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    /**
     * This is a getter, so the list and its labels are rebuilt on every read from the current
     * allowed days.
     */
    override val menuItems
        get() = ExecutionDayHelper.getAllowedDays().map {
            SingleChoiceMenuItemModel(
                label = formatDayOfMonth(it),
                onClick = { selectDayOfMonth(it) },
                selected = it == viewModel.preselectedDayOfMonth
            )
        }

    // The earliest possible day gets an extra hint in parentheses.
    private fun formatDayOfMonth(dayOfMonth: Int): String {
        val label = getString(R.string.broker_aip_day_of_month_selection_option, dayOfMonth.toString())
        // For example, with earliestDayOfMonth 15, day 15 shows the formatted label plus the
        // earliest hint in parentheses, while day 16 shows only the label.
        return if (dayOfMonth == viewModel.earliestDayOfMonth) {
            "$label (${getString(R.string.broker_aip_day_of_month_selection_option_earliest)})"
        } else {
            label
        }
    }

    private fun selectDayOfMonth(dayOfMonth: Int) {
        // The result is the plain Int day, matching the Int values of the items.
        setResult(dayOfMonth)
    }

    companion object
}
