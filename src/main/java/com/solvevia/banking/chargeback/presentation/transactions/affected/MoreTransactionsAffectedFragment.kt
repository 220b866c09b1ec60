/*
 * Shows a yes/no question about whether more transactions were affected, inside a Compose toolbar
 * screen, and routes the answer. The shared flow state from viewModel feeds a screen-specific view
 * model, which builds the list items. onViewCreated marks this screen as the current flow step. A
 * yes opens transaction selection in non-edit mode. A no records an empty selection into the flow
 * and then moves on: to the summary when the card has a follow-up card id, and to the transactions
 * screen otherwise.
 */
package com.solvevia.banking.chargeback.presentation.transactions.affected

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.chargeback.affected.MoreTransactionsAffectedView
import app.screen.composeToolbarFragmentView
import chargeback.flow.ChargebackFlowData
import chargeback.resources.Ids
import transaction.selection.SelectTransactionsData
import chargeback.ui.yesno.DatePickerFragment
import com.solvevia.banking.uilibrary.compose.util.plus
import inputs.YesNoOption
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import ui2.Theme

internal class MoreTransactionsAffectedFragment : DatePickerFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return composeToolbarFragmentView(
            context = requireContext(),
            title = getString(Ids.CardLossStrings.moreTransactionsAffectedTitle),
            onToolbarNavigateBack = ::onToolbarNavigateBack
        ) { paddingValues, lazyListState ->
            val flowState by viewModel.stateFlow.collectAsState()
            // Koin passes the collected flow state only when it first creates this view model.
            // After that it reuses the same instance, so later flow-state changes do not rebuild
            // the list or hasFollowUpCard.
            val affectedViewModel = koinViewModel<MoreTransactionsAffectedViewModel>(
                parameters = { parametersOf(flowState) }
            )
            val viewModelState by affectedViewModel.state.collectAsState()
            MoreTransactionsAffectedView(
                contentPadding = paddingValues + PaddingValues(horizontal = Theme.dimens.horizontalPadding),
                listState = lazyListState,
                listItems = viewModelState.transactionsAffectedList,
            ) { yesNoOption ->
                handleOption(yesNoOption, affectedViewModel.hasFollowUpCard)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.goToStep(ChargebackFlowData.FlowScreen.MORE_TRANSACTIONS_SCREEN)
    }

    private fun handleOption(
        yesNoOption: YesNoOption,
        hasFollowUpCard: Boolean
    ) {
        when (yesNoOption) {
            YesNoOption.OPTION_YES -> navigate(MoreTransactionsAffectedDirections.toSelectTransactions(false))
            YesNoOption.OPTION_NO -> {
                // The empty selection is applied before either navigation, so the flow records
                // this step whichever destination follows.
                viewModel.applyStep(SelectTransactionsData.empty)
                if (hasFollowUpCard) {
                    navigate(MoreTransactionsAffectedDirections.navigateToSummary())
                } else {
                    navigate(MoreTransactionsAffectedDirections.navigateToTransactions())
                }
            }
        }
    }
}
