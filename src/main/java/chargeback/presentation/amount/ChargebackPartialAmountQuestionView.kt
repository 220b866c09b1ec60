/*
 * Shows the partial-amount question screen. It gets ChargebackInstructionViewModel from Koin,
 * passing the transaction amount and description from the flow state as its constructor
 * parameters. It then collects the view model's state and lays out every item in a LazyColumn
 * through the item provider. The flow state and click callback pass down unchanged to each item
 * composable.
 */
package chargeback.presentation.amount

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import chargeback.flow.ChargebackFlowState
import chargeback.presentation.amount.ChargebackInstructionViewModel.ChargeBackInstructionState
import com.solvevia.banking.chargeback.presentation.amount.model.ChargebackPartialAmountItem
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun ChargebackPartialAmountQuestionView(
    contentPadding: PaddingValues,
    listState: LazyListState,
    flowState: ChargebackFlowState,
    onItemClick: (ChargebackPartialAmountItem) -> Unit
) {
    // Koin uses these parameters when it creates the view model, so the header reflects the
    // transaction data at that time.
    val viewModel:ChargebackInstructionViewModel = koinViewModel(parameters = { buildCardHeader(flowState)})
    val itemState = viewModel.stateInstructionState.collectAsState()

    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("ChargebackPartialAmountQuestionScreen_options_list"),
        state = listState,
    ) {
        buildOptionsList(itemState, contentPadding, flowState, onItemClick)
    }
}

/**
 * transactionData must be present, because a null amount cannot satisfy the view model's non-null
 * Amount parameter.
 */
private fun buildCardHeader(flowState: ChargebackFlowState) =
    parametersOf(flowState.transactionData?.amount, flowState.transactionData?.description)

private fun LazyListScope.buildOptionsList(
    itemState: State<ChargeBackInstructionState>,
    contentPadding: PaddingValues,
    flowState: ChargebackFlowState,
    onItemClick: (ChargebackPartialAmountItem) -> Unit
) {
    with(itemState.value.chargebackPartialAmountList) {
        // With a null key, items are identified by position, and every row shares the same null
        // content type. The index is applied to the list captured by with.
        items(this.size,
            key = null,
            contentType = { null },
            itemContent = { index ->
                ChargebackPartialAmountQuestionListItemProvider.Provider(this@with[index], contentPadding, flowState, onItemClick)
            })
    }
}
