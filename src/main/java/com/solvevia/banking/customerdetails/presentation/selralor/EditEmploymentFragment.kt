/*
 * Hosts the employment editing screen. The view model is created with the employment from the
 * navigation arguments, its UI state is rendered through Compose, and its one-off events become a
 * success message, an error or back navigation. Tapping a detail either opens a date picker for
 * the start date or navigates to the option picker with the current values. The picker's choice
 * comes back as a navigation result keyed by the option type's name and is handed to the matching
 * view model handler.
 */
package com.solvevia.banking.customerdetails.presentation.selralor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import app.banking.support.observeNonNull
import app.selralor.EditEmploymentFragmentArgs
import app.selralor.EditEmploymentScreen
import app.screen.composeIntoFragment
import com.solvevia.banking.api.customer.model.personalinformation.EmploymentPosition
import com.solvevia.banking.api.customer.model.personalinformation.Industry
import com.solvevia.banking.api.customer.model.personalinformation.ProfessionalGroup
import com.solvevia.banking.customerdetails.domain.EmploymentOptionType
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import employment.state.EditEmploymentViewState
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneOffset
import resources2.StringIds
import resources2.StyleIds
import resources2.ViewIds

class EditEmploymentFragment : BaseNavigationFragment() {

    private val navArgs by navArgs<EditEmploymentFragmentArgs>()

    /**
     * The employment from the navigation arguments is the view model's construction parameter, so
     * navArgs is first read when viewModel is first accessed.
     */
    val viewModel: EditEmploymentViewModel by viewModel { parametersOf(navArgs.employment) }

    override fun onPostViewsReady() {
        // Each result key is the enum constant's toString, which must match the key the picker
        // screen sets its result under. The three observers differ only in the result type and the
        // handler they call.
        observeNavigationResult<EmploymentPosition>(
            ViewIds.selraLorFragment,
            EmploymentOptionType.EMPLOYMENT_POSITION.toString(),
        ) {
            viewModel.onPositionSelected(it)
        }

        observeNavigationResult<Industry>(
            ViewIds.selraLorFragment,
            EmploymentOptionType.INDUSTRY.toString(),
        ) {
            viewModel.onIndustrySelected(it)
        }

        observeNavigationResult<ProfessionalGroup>(
            ViewIds.selraLorFragment,
            EmploymentOptionType.PROFESSIONAL_GROUP.toString(),
        ) {
            viewModel.onProfessionalGroupSelected(it)
        }

        // A save success shows a message and then leaves; an error stays on the screen so the user
        // can retry.
        observeNonNull(viewModel.eventsLiveData) { event ->
            when (event) {
                is EmploymentEvent.ShowMessage -> showMessageAndClose()
                is EmploymentEvent.NavigateBack -> onToolbarNavigateBack()
                is EmploymentEvent.Error -> showError(event.cause)
            }
        }
    }

    private fun showMessageAndClose() {
        showSuccess(getString(StringIds.all_changeSaved))
        onToolbarNavigateBack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        return composeIntoFragment {
            // Reading value makes the screen recompose on each state emission. The lambdas below
            // capture that snapshot, so onOptionSelected acts on the state from the last
            // recomposition.
            val viewState = viewModel.uiState.collectAsStateWithLifecycle().value
            EditEmploymentScreen(
                viewState = viewState,
                pickEmploymentDetail = { onOptionSelected(it, viewState) },
                saveChanges = { viewModel.onSubmit() },
                onToolbarNavigateBack = ::onToolbarNavigateBack,
            )
        }
    }

    private fun onOptionSelected(
        employmentOptionType: EmploymentOptionType,
        viewState: EditEmploymentViewState,
    ) {
        // Taps are ignored while the state is loading, so no picker or navigation starts during a
        // pending operation.
        if (!viewState.isLoading) {
            when (employmentOptionType) {
                EmploymentOptionType.EMPLOYED_SINCE ->
                    showDatePicker(viewState.toEmployment().employedSince)
                else -> {
                    // The edited values from the current state are sent, not the original
                    // arguments, so the picker receives the present choices.
                    navigate(EditEmploymentDirections.create(employmentOptionType, viewState.toEmployment()))
                }
            }
        }
    }

    private fun showDatePicker(employedSince: LocalDate?) {
        // Pre-select the stored date (UTC midnight), otherwise today
        val initialSelection = employedSince?.atStartOfDay()
            ?.toInstant(ZoneOffset.UTC)
            ?.toEpochMilli()
            ?: MaterialDatePicker.todayInUtcMilliseconds()
        // DateValidatorPointBackward.now() allows only dates up to today, since a start date
        // cannot lie in the future.
        val datePickerConstraints = CalendarConstraints.Builder()
            .setValidator(DateValidatorPointBackward.now())
            .build()

        val picker = MaterialDatePicker
            .Builder
            .datePicker()
            .setTitleText(getString(StringIds.store_finder_all_date))
            .setTheme(StyleIds.MaterialCalendarTheme)
            .setSelection(initialSelection)
            .setPositiveButtonText(getString(StringIds.all_ok))
            .setNegativeButtonText(getString(StringIds.all_cancel))
            .setCalendarConstraints(datePickerConstraints)
            .build()
        // The picker reports the chosen day as epoch milliseconds at UTC midnight, and
        // onDateSelected receives that value unchanged.
        picker.addOnPositiveButtonClickListener(viewModel::onDateSelected)
        // The child fragment manager ties the dialog to this fragment, and the fixed tag
        // identifies it within that manager.
        picker.show(childFragmentManager, "employmentDatePicker")
    }
}
