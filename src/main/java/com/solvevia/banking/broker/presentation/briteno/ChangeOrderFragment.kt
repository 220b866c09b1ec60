/*
 * Shows a Compose screen for changing an existing order's stop, limit and validity, where
 * ChangeOrderView draws the presenter's state and reports user actions back through handleAction.
 * The presenter is built from the order data in the navigation arguments and emits one-off
 * effects. handleEffect turns those effects into navigation, a snackbar, an alert dialog or a date
 * picker. A date chosen in the picker goes back to the presenter through updateValidity, which
 * closes the loop from user input to state.
 */
package com.solvevia.banking.broker.presentation.briteno

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import com.solvevia.banking.api.broker.model.shared.ValidityType
import app.changeorder.Action as ChangeOrderViewAction
import briteno.view.ChangeOrderView
import app.changeorder.Effect
import com.solvevia.banking.broker.presentation.validity.util.WeekDayDateValidator
import app.dialog.DialogDto
import app.dialog.PickerDialogs
import app.broker.mapping.describeOrder
import app.broker.mapping.getValidityResId
import app.order2.ChangeOrderArgs
import app.order2.OrderChangeViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.threeten.bp.LocalDate
import resource.R
import app.screen.composeToolbarFragmentView
import app.snackbar.AppSnackbar
import app.banking.support.observeNonNull
import app.text3.resolveString
import ui2.StellaCompatibilityTheme

class ChangeOrderFragment : BaseNavigationFragment() {

    /**
     * Navigation arguments for this screen; their orderData seeds the presenter and the toolbar
     * title.
     */
    private val viewModel: ChangeOrderArgs by navArgs()

    /**
     * Koin builds the presenter with orderData as its parameter, so the navigation arguments must
     * be readable whenever the presenter is first accessed.
     */
    val presenter: OrderChangeViewModel by viewModel { parametersOf(viewModel.orderData) }

    /**
     * Maps each action from ChangeOrderView to exactly one presenter call; stop and limit edits
     * pass the raw text through unchanged.
     */
    private fun handleAction(action: ChangeOrderViewAction) {
        when (action) {
            is ChangeOrderViewAction.OnStopValueChange -> presenter.setStopText(action.value)
            is ChangeOrderViewAction.OnLimitValueChange -> presenter.setLimitText(action.value)
            is ChangeOrderViewAction.OnValidityClick -> presenter.showValidityPicker()
            is ChangeOrderViewAction.OnInfoLinkClick -> presenter.ensureMessage()
            is ChangeOrderViewAction.OnContinueClick -> presenter.submit()
        }
    }

    private fun handleEffect(effect: Effect) {
        when (effect) {
            is Effect.Continue ->
                navigateTo(
                    if (effect.showMissingExperienceWarning) {
                        ChangeOrderDirections.missingExperience(effect.orderData)
                    } else {
                        ChangeOrderDirections.changeOrderOverview(effect.orderData)
                    }
                )
            is Effect.ErrorNotification -> showError(effect.cause)
            Effect.NothingChangedNotification ->
                showMessage(getString(R.string.changeOrderNothingChangedNotification), AppSnackbar.Style.INFORMATION)
            is Effect.ToValidityDateSelection -> showDatePicker(effect.validityType, effect.preselectedDate)
            Effect.ContentfulError -> showInfoDialog()
        }
    }

    private fun showInfoDialog() {
        PickerDialogs.showAlertDialog(
            context = requireContext(),
            dialogDTO = DialogDto (
                titleResource = R.string.ibanAccountNotSupportedDialogTitle,
                messageResource = R.string.ibanAccountNotSupportedDialogMessage,
                positiveButtonResource = R.string.missingContactDialogOkPositiveBtn
            ),
        )
    }

    /**
     * The preselected date is kept only if WeekDayDateValidator accepts it; otherwise the picker
     * opens with nothing preselected rather than on a date the same validator would reject.
     * Selectable dates run from today to today plus 365 days.
     */
    private fun showDatePicker(validityType: ValidityType, preselectedDate: LocalDate) {
        val dateValidator = WeekDayDateValidator()
        val dialogTitle = getValidityResId(validityType)
        val validPreselectedDate = if (dateValidator.isValidDate(preselectedDate)) {
            preselectedDate
        } else {
            null
        }
        val minDate = LocalDate.now()
        val maxDate = LocalDate.now().plusDays(365)

        PickerDialogs.showDatePickerWithConstraints(
            title = dialogTitle,
            preselectedDate = validPreselectedDate,
            minDate = minDate,
            maxDate = maxDate,
            customDateValidator = dateValidator,
            onDateSelected = { selectedDate -> onDateSelected(validityType, selectedDate) },
            onNothingSelected = { onDatePickerDismissed() },
            fragmentManager = requireActivity().supportFragmentManager,
            dialogTag = "validityDatePicker"
        )
    }

    private fun onDateSelected(type: ValidityType, date: LocalDate) {
        presenter.updateValidity(type, date)
    }

    private fun onDatePickerDismissed() {
    }

    override fun onPostViewsReady() {
        // From this point on, each effect the presenter emits is routed to handleEffect.
        observeNonNull(presenter.getEvents) { effect -> handleEffect(effect) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = composeToolbarFragmentView(
        context = requireContext(),
        title = viewModel.orderData.orderBookEntry.describeOrder().resolveString(resources),
        navigationIcon = R.drawable.ic_navigation_back,
        onNavigateBack = ::onToolbarNavigateBack,
    ) { paddingValues, lazyListState ->
        val stateView by presenter.stateView.collectAsStateWithLifecycle()
        StellaCompatibilityTheme {
            ChangeOrderView(
                paddingValues,
                lazyListState,
                stateView,
                ::handleAction,
            )
        }
    }

}
