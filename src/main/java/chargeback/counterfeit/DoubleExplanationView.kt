/*
 * Lays out the double-explanation screen as a scrollable list of rows above a bottom section
 * holding a continue button. Each ListItem is rendered through DoubleExplanationViewProvider. The
 * text-change and evidence-click callbacks are handed unchanged to every row. The view keeps no
 * state of its own. The list and the bottom section share the caller-owned listState.
 */
package chargeback.counterfeit

import resources.CardLossStrings
import adapter.ListItem
import app.screen.BottomButtonSection
import compose.button.MediumPrimaryButton
import evidence.items.EvidenceItemModel
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

@Composable
internal fun DoubleExplanationView(
    contentPadding: PaddingValues,
    listState: LazyListState,
    listItems: List<ListItem>,
    onContinueClicked: () -> Unit,
    onExplanationChanged: (String) -> Unit,
    onSecondExplanationChanged: (String) -> Unit,
    onEvidenceItemClicked: (EvidenceItemModel.EvidenceAction) -> Unit
) {
    Column(
        modifier = Modifier.imePadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LazyColumn(
            modifier = Modifier.weight(1f, fill = false).fillMaxWidth(),
            state = listState
        ) {
            items(listItems) {
                DoubleExplanationViewProvider.Provider(
                    itemModel = it,
                    contentPadding = contentPadding,
                    onExplanationChanged = onExplanationChanged,
                    onSecondExplanationChanged = onSecondExplanationChanged,
                    onEvidenceItemClicked = onEvidenceItemClicked
                )
            }
        }

        // The same listState used by the list is passed in, so the button section has access to
        // the list's scroll position.
        BottomButtonSection(listState = listState) {
            MediumPrimaryButton(
                text = stringResource(CardLossStrings.continueButtonResId),
                onClick = { onContinueClicked() },
                modifier = Modifier.testTag("ChargebackCounterfeitGoods_continue_button"),
            )
        }
    }
}
