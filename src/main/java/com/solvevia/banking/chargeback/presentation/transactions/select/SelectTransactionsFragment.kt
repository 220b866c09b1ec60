/*
 * Shows the chargeback flow's transaction-selection step as a Compose toolbar screen and saves the
 * user's choice into the shared flow view model. The screen's own view model is seeded from the
 * flow's current state and its SelectTransactionsData step. The view reads the items, the selected
 * count and the load state from that view model. A single button drives handleViewState: in the
 * CONTINUE state it saves the selection and navigates, and in the RELOAD state it retries loading.
 */
package com.solvevia.banking.chargeback.presentation.transactions.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.remember
import androidx.navigation.fragment.navArgs
import chargeback.ui.yesno.DatePickerFragment
import com.solvevia.banking.uilibrary.compose.util.plus
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resources.CardLossStrings
import resources.DestinationIds
import app.screen.composeToolbarFragmentView
import app.chargeback.select.SelectTransactionsFragmentArgs
import app.chargeback.select.SelectTransactionsView
import app.chargeback.select.SelectTransactionsViewModel
import transaction.selection.ReloadAction
import transaction.selection.SelectTransactionItemModel
import transaction.selection.SelectTransactionsData
import ui2.Theme

internal class SelectTransactionsFragment : DatePickerFragment() {

    /**
     * Built on first access from the flow state and step data as they are at that moment; single
     * throws if stepData holds no SelectTransactionsData or holds more than one.
     */
    val transactionsViewModel: SelectTransactionsViewModel by viewModel {
        val selectData = viewModel.flowData.value
            .stepData
            .single { it is SelectTransactionsData } as SelectTransactionsData
        // The view model's third value is whether the step bar shows, which it does outside edit
        // mode, as on the flow's other screens.
        parametersOf(
            viewModel.stateFlow.value,
            selectData,
            !flowViewModel.isEditMode,
        )
    }
    /**
     * Read lazily from the fragment arguments. Only isEditMode is used, and it decides where
     * navigation goes after a selection.
     */
    private val flowViewModel by navArgs<SelectTransactionsFragmentArgs>()

    /**
     * Kept as a field so the view gets the same function instance on every composition.
     */
    private val stateHandler: () -> Unit = { handleViewState() }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = composeToolbarFragmentView(
        context = requireContext(),
        title = getString(CardLossStrings.selectTransactionsTitle),
        onBackClick = ::onToolbarNavigateBack,
    ) { paddingValues, lazyListState ->
        val paddingValuesWithScreenPadding = paddingValues.plus(
            PaddingValues(horizontal = Theme.dimens.spacing),
        )
        // Keyed on the fragment, so recompositions reuse one callback that forwards each checkbox
        // change, with its index, to the view model.
        val indexCallback = remember(this) {
            { index: Int, item: SelectTransactionItemModel, selected: Boolean ->
                transactionsViewModel.setItemSelected(index, item, selected)
            }
        }
        SelectTransactionsView(
            contentPadding = paddingValuesWithScreenPadding,
            listState = lazyListState,
            transactionItems = transactionsViewModel.items,
            selectedCount = transactionsViewModel.selectedCountState.value,
            reloadAction = transactionsViewModel.loadState.value,
            onContinueClicked = stateHandler,
            onItemChecked = indexCallback,
        )
    }

    /**
     * The continue button doubles as a retry, because its meaning comes from the current load
     * state and not from the button itself.
     */
    private fun handleViewState() {
        when (transactionsViewModel.loadState.value) {
            ReloadAction.CONTINUE -> {
                // When canContinue refuses, nothing is saved and no navigation happens.
                if (transactionsViewModel.canContinue()) {
                    viewModel.applyStep(
                        SelectTransactionsData(
                            selectableItems = transactionsViewModel.selectableItems
                        )
                    )
                    // In edit mode the user returns to the flow screen with the updated step.
                    // Otherwise the flow moves forward to the selection destination.
                    if (flowViewModel.isEditMode) {
                        navigateBackTo(DestinationIds.chargebackFlow)
                    } else {
                        navigateTo(SelectTransactionsNavigation.selectionDestination())
                    }
                }
            }
            ReloadAction.RELOAD -> transactionsViewModel.retryLoading()
        }
    }
}
