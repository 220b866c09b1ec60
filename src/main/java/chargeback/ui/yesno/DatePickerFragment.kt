/*
 * Gives chargeback screens a base fragment that shares the flow view model and opens a Material
 * date picker limited to past days. Subclasses call showDatePicker with a starting selection and a
 * title, and get the confirmed day back as a LocalDate.
 */
package chargeback.ui.yesno

import androidx.annotation.StringRes
import app.banking.support.MonthCalendar
import app.base.BaseNavigationFragment
import chargeback.flow.ChargebackFlowViewModel
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.LocalDate
import strings.CardLossReasonStrings
import res.DatePickerTheme
import res.DestinationIds

abstract class DatePickerFragment : BaseNavigationFragment() {

    // Shared with the other screens of the chargeback navigation graph: kept by the graph's back
    // stack entry, as koinNavGraphViewModel (whose served version no longer links with this Koin) did
    internal val viewModel: ChargebackFlowViewModel by viewModel(
        ownerProducer = { findNavController().getBackStackEntry(DestinationIds.chargebackNavGraph) }
    )

    protected fun showDatePicker(
        initialSelectedDate: Long,
        @StringRes titleResId: Int,
        onDateSelected: (LocalDate) -> Unit
    ) {
        // DateValidatorPointBackward.now() makes days after the current moment unselectable, so a
        // returned date is never in the future.
        val constraintsBuilder =
            CalendarConstraints.Builder().setValidator(DateValidatorPointBackward.now())

        val picker = MaterialDatePicker.Builder.datePicker()
            .setTitleText(getString(titleResId))
            .setTheme(DatePickerTheme.style)
            .setSelection(initialSelectedDate)
            .setPositiveButtonText(getString(CardLossReasonStrings.datePickerConfirm))
            .setNegativeButtonText(getString(CardLossReasonStrings.datePickerCancel))
            .setCalendarConstraints(constraintsBuilder.build())
            .build()

        // Only the confirm button reports a date; cancelling or dismissing calls nothing, so
        // callers keep their previous value.
        picker.addOnPositiveButtonClickListener {
            val localDate = MonthCalendar.toZonedDateTime(it!!).toLocalDate()
            onDateSelected(localDate)
        }
        // Hosting on childFragmentManager ties the dialog to this fragment's lifecycle.
        picker.show(childFragmentManager, "chargebackDatePicker")
    }
}
