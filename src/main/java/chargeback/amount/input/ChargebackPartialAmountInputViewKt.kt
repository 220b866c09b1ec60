/*
 * Renders the partial-amount entry screen for a chargeback. A column fills the content padding: a
 * lazy list takes all spare height, and a continue button is pinned beneath it with a spacer above
 * and below. The list holds one item, built by ChargebackPartialAmountInputListItemProvider from
 * the flow state, the screen state and the value-change callback. The continue click is passed
 * straight through to the caller, and no state is held here.
 */
package chargeback.amount.input

import resources.CardLossStrings
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import chargeback.flow.ChargebackFlowState
import com.solvevia.banking.chargeback.presentation.amount.model.ChargebackPartialAmountInputState
import compose.button.MediumPrimaryButton
import ui2.Theme

@Composable
internal fun ChargebackPartialAmountInputView(
    contentPadding: PaddingValues,
    listState: LazyListState,
    flowState: ChargebackFlowState,
    state: ChargebackPartialAmountInputState,
    onPartialAmountValueChange: (String) -> Unit,
    onContinueClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .padding(contentPadding)
    ) {
        // weight(1F) gives the list whatever height the button and spacers leave, so the button
        // stays at the bottom however long the list content gets.
        LazyColumn(
            modifier = Modifier
                .weight(1F)
                .testTag("ChargebackPartialAmountInputScreen_partialAmount_list"),
            state = listState
        ) {
            populateList(flowState, state, onPartialAmountValueChange)
        }
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(Theme.dimens.spacing)
        )
        MediumPrimaryButton(
            text = stringResource(CardLossStrings.continueLabel),
            onClick = onContinueClick,
            modifier = Modifier.testTag("ChargebackPartialAmountInputScreen_continue_button")
        )
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(Theme.dimens.spacing)
        )
    }
}

/**
 * Adds a single list item, which forwards the input callback unchanged, so text edits reach the
 * caller without being filtered or transformed here.
 */
private fun LazyListScope.populateList(
    flowState: ChargebackFlowState,
    state: ChargebackPartialAmountInputState,
    onPartialAmountValueChange: (String) -> Unit
) {
    item {
        ChargebackPartialAmountInputListItemProvider.Provider(
            flowState = flowState,
            state = state,
            onPartialAmountValueChange = onPartialAmountValueChange
        )
    }
}
