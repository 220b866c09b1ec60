/*
 * Lets the user pick the month and year of a transfer's last execution from two dropdowns. The
 * fixed month list comes from the first execution day's month and the frequency step. The year
 * list is rebuilt whenever the chosen month changes. The submit button is enabled only while both
 * dropdowns hold text. On submit, the fragment stores a copy of the transfer model with
 * executionLastDay set, then navigates back.
 */
package transfer.summary

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import app.banking.support.MonthCalendar
import app.banking.support.viewBinding
import app.transfer.edit.TransferBaseFragment
import com.solvevia.banking.transfers.R
import com.solvevia.banking.transfers.databinding.TransferLastExecutionDateFragmentBinding
import com.google.android.material.appbar.MaterialToolbar
import androidx.core.content.res.ResourcesCompat as h_2
import ui.widget.applyBottomInsetPadding

/**
 * Screen for choosing the month and year of the last execution. It writes the result into
 * transferViewModel.transferModel and then navigates back.
 */
class LastExecutionDateFragment : TransferBaseFragment(R.layout.transfer_last_execution_date_fragment) {

    companion object {
        fun create() = LastExecutionDateFragment()
    }

    private val binding by viewBinding(TransferLastExecutionDateFragmentBinding::bind)
    /**
     * Lazy, so it reads transferModel's first day and frequency once, on first access, and later
     * model changes don't alter it.
     */
    private val months by lazy {
        MonthCalendar.getMonthsAroundIndex(
            MonthCalendar.getZeroBasedMonth(transferViewModel.transferModel.executionFirstDay),
            transferViewModel.transferModel.executionFrequency.step,
        )
    }

    override fun getToolbar(): MaterialToolbar = binding.lastExecutionDateToolbar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showExecutionLastDay()
        view.applyBottomInsetPadding()
    }

    override fun initViews() { binding.apply {

        firstDropdown.setAdapter(
            ArrayAdapter(
                requireContext(),
                R.layout.dropdown_item,
                months,
            ),
        )

        // A stored last day restores both dropdowns; otherwise the year list starts built with
        // sameYear = true.
        if (transferViewModel.transferModel.executionLastDay != null) {
            showExecutionLastDay()
        } else {
            populateMonthSpinner(months, true)
        }

        updateSubmitEnabled()

        firstDropdown.setDropDownBackgroundDrawable(
            h_2.getDrawable(resources, R.drawable.dropdown_background, null),
        )

        button.setOnClickListener {
            val selectedMonth = firstDropdown.text.toString()
            val selectedYear = secondDropdown.text.toString()
            // Replaces the whole model with a copy rather than mutating it, so only
            // executionLastDay changes.
            transferViewModel.transferModel = transferViewModel.transferModel.copy(
                executionLastDay = MonthCalendar.toMillisForYearAndMonth(
                    firstExecutionDate = transferViewModel.transferModel.executionFirstDay,
                    month = MonthCalendar.getMonthIndex(selectedMonth),
                    year = selectedYear,
                ),
            )

            navigateBack()
        }

        // Refreshing before the enable check matters: refreshMonths may clear the year, which then
        // disables the button.
        firstDropdown.setOnItemClickListener { _, _, _, _ ->
            refreshMonths()
            updateSubmitEnabled()
        }
        secondDropdown.setOnItemClickListener { _, _, _, _ ->
            updateSubmitEnabled()
        }
    } }

    private fun populateMonthSpinner(months: List<String>, sameYear: Boolean) = binding.apply {

        // Offers years covering 30 years from the first execution date, shaped by sameYear.
        val items = MonthCalendar.getRemainingMonthNumbers(
            firstExecutionDate = transferViewModel.transferModel.executionFirstDay,
            amountOfYears = 30,
            months = months,
            sameYear = sameYear,
        )

        secondDropdown.setAdapter(
            ArrayAdapter(
                requireContext(),
                R.layout.dropdown_item,
                items,
            ),
        )
    }

    private fun showExecutionLastDay() {
        transferViewModel.transferModel.executionLastDay?.let { lastDay ->
            binding.apply {
                // Passing false to setText sets the text without running the dropdown's filter.
                // The month is set before refreshMonths so the year list matches it. The year is
                // set only afterwards, so a clear inside refreshMonths can't wipe it.
                firstDropdown.setText(MonthCalendar.getMonthName(lastDay), false)
                refreshMonths()
                secondDropdown.setText(MonthCalendar.getYear(lastDay).toString(), false)
            }
        }
    }

    private fun updateSubmitEnabled() {
        binding.apply {
            button.isEnabled =
                firstDropdown.text.isNotEmpty() && secondDropdown.text.isNotEmpty()
        }
    }

    private fun refreshMonths() = binding.apply {
        // sameYear is the negation of hasLaterMonth for the selected month.
        val sameYear = !MonthCalendar.hasLaterMonth(
            firstExecutionDate = transferViewModel.transferModel.executionFirstDay,
            selectedMonth = firstDropdown.text.toString(),
            months = months,
        )

        // When sameYear is false the year list changes, so a previously chosen year is cleared
        // instead of kept.
        if (!sameYear && secondDropdown.text.isNotEmpty()) secondDropdown.setText("")

        populateMonthSpinner(months, sameYear)
    }
}
