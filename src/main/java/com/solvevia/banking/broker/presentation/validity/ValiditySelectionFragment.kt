/*
 * Lets the user pick an order validity from a Compose list. The list is driven by a
 * ValidityViewModel that Koin builds from the order data in the navigation arguments. Its events
 * either return the chosen validity to the order options screen or open a date picker. The
 * picker's selection or dismissal is fed back to the view model, and dates run from today up to
 * 365 days ahead, limited to those WeekDayDateValidator accepts.
 */
package com.solvevia.banking.broker.presentation.validity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import app.banking.support.observeNonNull
import app.dialog.PickerDialogs
import app.screen.composeToolbarFragmentView
import app.validity.selection.ValidityAction
import chargeback.validity.ValiditySelectionFragmentArgs
import chargeback.validity.ValiditySelectionView
import chargeback.validity.ValidityViewModel
import com.solvevia.banking.broker.presentation.validity.util.WeekDayDateValidator
import app.broker.mapping.getValidityResId
import com.solvevia.banking.api.broker.model.shared.ValidityType
import com.solvevia.banking.api.broker.model.shared.Validity
import com.solvevia.banking.broker.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.threeten.bp.LocalDate

class ValiditySelectionFragment : BaseNavigationFragment() {

    /**
     * Koin passes the order data as a parameter. sharedViewModel is declared below, but both
     * delegates resolve lazily, so it is read only when viewModel is first used.
     */
    internal val viewModel: ValidityViewModel by viewModel {
        parametersOf(sharedViewModel.orderData)
    }

    private val sharedViewModel: ValiditySelectionFragmentArgs by navArgs()

    /**
     * Apply closes this screen with the result, while ToDateSelection opens the picker and leaves
     * the screen in place.
     */
    override fun onPostViewsReady() {
        observeNonNull(viewModel.eventFlow) { effect ->
            when (effect) {
                is ValidityAction.Apply -> {
                    returnSelectedValidity(effect.validity)
                }
                is ValidityAction.ToDateSelection -> {
                    showDatePicker(effect.validityType, effect.preselectedDate)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The close icon pops without writing "selected_validity".
        return composeToolbarFragmentView(
            requireContext(),
            getString(R.string.validity_selection_title),
            navigationIcon = R.drawable.ic_close,
            onNavigationClick = ::onToolbarNavigateBack,
            content = { paddingValues, listState ->
                ValiditySelectionView(
                    paddingValues,
                    listItems = viewModel.items,
                    listState = listState,
                    onItemClick = { viewModel.selectItem(it) },
                    onSubmit = { viewModel.confirmSelection() }
                )
            }
        )
    }

    /**
     * getBackStackEntry throws if orderOptionsFragment is not on the back stack, so this screen
     * must sit above the order options.
     */
    private fun returnSelectedValidity(validity: Validity) {
        // The result is written to the order options' entry before popping. The order options then
        // find "selected_validity" when they resume.
        findNavController().getBackStackEntry(R.id.orderOptionsFragment)
            .savedStateHandle["selected_validity"] = validity
        onToolbarNavigateBack()
    }

    private fun showDatePicker(validityType: ValidityType, preselectedDate: LocalDate) {
        val validator =
            WeekDayDateValidator()
        // A preselected date the validator rejects becomes null, so the picker opens with no
        // preselection rather than an invalid one. It runs on the activity's fragment manager
        // under the tag validityDatePicker.
        PickerDialogs.showDatePickerWithConstraints(
            getValidityResId(validityType),
            preselectedDate.takeIf { validator.isValidDate(it) },
            minDate = LocalDate.now(),
            maxDate = LocalDate.now().plusDays(365L),
            customDateValidator = validator,
            onDateSelected = { viewModel.updateValidity(validityType, it) },
            onNothingSelected = { viewModel.selectDefault() },
            fragmentManager = requireActivity().supportFragmentManager,
            dialogTag = "validityDatePicker"
        )
    }

    companion object
}
