package res

import com.solvevia.banking.R

/** Texts of the transfer type search and the instant payment's date and time picker. */
object Strings {
    val noResultsTitle: Int = R.string.transfers_no_results_title
    val noResultsMessage: Int = R.string.transfers_no_results_message
    val dateTimePickerTitle: Int = R.string.transfers_date_time_picker_title
    val recurringDateTimePickerTitle: Int = R.string.transfers_recurring_date_time_picker_title
}
