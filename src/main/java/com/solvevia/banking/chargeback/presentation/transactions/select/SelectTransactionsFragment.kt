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
import resources.TeldeRelStrings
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
     * Built lazily on first access. The flow's step data must hold exactly one
     * SelectTransactionsData, because single throws when there are none or several.
     */
    val transactionsViewModel: SelectTransactionsViewModel by viewModel {
        val selectData = viewModel.chargebackFlowData.value
            .stepData
            .single { it is SelectTransactionsData } as SelectTransactionsData
        parametersOf(
            viewModel.currentStep.value,
            selectData,
            flowViewModel.editMode,
        )
    }
    /**
     * Read lazily from the fragment arguments. Only editMode is used, and it decides where
     * navigation goes after a selection.
     */
    private val flowViewModel by navArgs<SelectTransactionsFragmentArgs>()

    /**
     * Kept as a property so the view receives the same lambda instance on every recomposition.
     */
    private val stateHandler: () -> Unit = { handleViewState() }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = composeToolbarFragmentView(
        context = requireContext(),
        title = getString(TeldeRelStrings.selectTransactionsTitle),
        onBackClick = ::onToolbarNavigateBack,
    ) { paddingValues, lazyListState ->
        val paddingValuesWithScreenPadding = paddingValues.plus(
            PaddingValues(horizontal = Theme.dimens.spacing),
        )
        // Remembered so the selection callback keeps its identity across recompositions instead of
        // being recreated each time.
        val indexCallback = remember(this) {
            { index: Int, item: SelectTransactionItemModel, selected: Boolean ->
                transactionsViewModel.setItemSelected(index, item, selected)
            }
        }
        SelectTransactionsView(
            contentPadding = paddingValuesWithScreenPadding,
            lazyListState = lazyListState,
            itemModel = transactionsViewModel.selectableItems,
            selectedCount = transactionsViewModel.selectedCountState.value,
            viewState = transactionsViewModel.loadState.value,
            onViewState = stateHandler,
            onItemSelected = indexCallback,
        )
    }

    /**
     * CONTINUE moves forward only when canContinue() allows it. RELOAD starts loading again and
     * does not navigate.
     */
    private fun handleViewState() {
        when (transactionsViewModel.loadState.value) {
            ReloadAction.CONTINUE -> {
                if (transactionsViewModel.canContinue()) {
                    // The selection is handed to the flow before navigating, so the next
                    // destination already sees it.
                    viewModel.onSelectionResult(
                        SelectTransactionsData(
                            transactionItemModels = transactionsViewModel.selectedItems
                        )
                    )
                    // In edit mode the back stack is popped to the flow screen. Otherwise the next
                    // step is pushed.
                    if (flowViewModel.editMode) {
                        popBackStackTo(DestinationIds.chargebackFlow)
                    } else {
                        navigateTo(SelectTransactionsNavigation.selectionDestination())
                    }
                }
            }
            ReloadAction.RELOAD -> transactionsViewModel.retryLoading()
        }
    }
}
