/*
 * Shows the instruction list for the reason held in the flow state as a scrolling column. It
 * collects the view model's state and renders each list item through a provider. That provider
 * also receives the continue callback.
 */
package app.chargeback.instruction

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import chargeback.flow.ChargebackFlowState
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
internal fun ChargebackInstructionView(
    contentPadding: PaddingValues,
    listState: LazyListState,
    flowState: ChargebackFlowState,
    onContinueClick: () -> Unit
) {
    // Koin passes the reason as the constructor argument, and these parameters only take effect
    // when the view model is first created for this owner.
    val viewModel = koinViewModel<ChargebackInstructionViewModel> { parametersOf(flowState.reason) }

    // Recomposes whenever the state flow emits; the collected value starts with the flow's current
    // state.
    val viewModelState by viewModel.stateFlow.collectAsState()

    // Padding is applied before fillMaxSize, so the list fills the space inside contentPadding;
    // the hoisted listState keeps the scroll position under the caller's control.
    LazyColumn(
        modifier = Modifier
            .padding(contentPadding)
            .fillMaxSize(),
        state = listState
    ) {
        val chargebackInstructionList = viewModelState.chargebackInstructionList
        // Header, instruction and button items all go through the same provider. No keys are
        // given, so rows are identified by position.
        items(chargebackInstructionList) { item ->
            ChargebackInstructionListItemProvider.Provider(
                item = item,
                onContinueClick = onContinueClick
            )
        }
    }
}
