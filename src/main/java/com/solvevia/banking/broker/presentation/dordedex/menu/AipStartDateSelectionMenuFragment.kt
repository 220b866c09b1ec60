/*
 * Shows a bottom sheet of the start dates passed as ISO date strings, each displayed in long date
 * format. The item equal to the preselected date is marked, and the tapped date is returned
 * through setResult as a LocalDate.
 */
package com.solvevia.banking.broker.presentation.dordedex.menu

import app.aip.args.AipStartDateSelectionMenuFragmentArgs
import app.base.SingleChoiceMenuBottomSheetFragment
import com.solvevia.banking.broker.R
import listmenu.SingleChoiceMenuItemModel
import org.threeten.bp.LocalDate
import app.banking.support.formatLongDate
import androidx.navigation.NavArgsLazy as x_2

/**
 * Bottom sheet menu for selecting the start date of the AIP.
 */
class AipStartDateSelectionMenuFragment : SingleChoiceMenuBottomSheetFragment(
    R.string.broker_aip_start_date_selection_title,
    R.id.dordeDexFragment,
    "aip_start_date_selection"
) {

    private val viewModel: AipStartDateSelectionMenuFragmentArgs by x_2(AipStartDateSelectionMenuFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    override val menuItems
        get() = viewModel.startDates.map {
            // Parsing runs again on each read of menuItems. A string outside the ISO local date
            // form throws DateTimeParseException and stops the whole list.
            val startDate = LocalDate.parse(it)
            SingleChoiceMenuItemModel(
                label = startDate.formatLongDate(),
                onClick = { selectStartDate(startDate) },
                selected = startDate == viewModel.preselectedStartDate
            )
        }

    private fun selectStartDate(startDate: LocalDate) {
        // A parsed LocalDate is returned, not the original string.
        setResult(startDate)
    }

    companion object
}
