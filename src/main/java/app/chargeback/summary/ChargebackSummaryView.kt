/*
 * Lays out the chargeback summary screen as a scrolling list of summary rows above a bottom
 * section holding send and cancel buttons. Each row model goes to
 * SummaryItemViewProvider.Provider, which picks the view for its type and passes label clicks back
 * through onLabelClicked. Button taps go straight to the caller's callbacks, and the list's scroll
 * state is shared with BottomButtonSection.
 */
package app.chargeback.summary

import strings.CardLossReasonStrings
import adapter.ListItem
import app.screen.BottomButtonSection
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import compose.button.MediumPrimaryButton
import compose.button.MediumSecondaryButton
import summary.SummaryLabelType

@Composable
fun ChargebackSummaryView(
    contentPadding: PaddingValues,
    listState: LazyListState,
    summaryItems: List<ListItem>, onLabelClicked: (SummaryLabelType) -> Unit,
    onSendClicked: () -> Unit, onCancelClicked: () -> Unit
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // weight(1f, false) lets the list use at most the height left above the buttons while
        // shrinking to its content when short, so the buttons stay visible under a long list.
        LazyColumn(
            state = listState,
            modifier = Modifier
                .weight(1f, false)
                .fillMaxWidth()
                .testTag("ChargebackSummaryScreen_summary_list")
        ) {
            // contentPadding is passed to every row, but only the header view applies it.
            items(summaryItems) { item ->
                SummaryItemViewProvider.Provider(item, contentPadding, onLabelClicked)
            }
        }
        // The section gets the same LazyListState that scrolls the list above.
        BottomButtonSection(listState) {
            MediumPrimaryButton(
                onClick = { onSendClicked() },
                text = stringResource(CardLossReasonStrings.sendButtonLabel),
                modifier = Modifier.testTag("ChargebackSummaryScreen_button_send")
            )
            MediumSecondaryButton(
                onClick = { onCancelClicked() },
                text = stringResource(CardLossReasonStrings.cancelButtonLabel),
                modifier = Modifier.testTag("ChargebackSummaryScreen_button_cancel")
            )
        }
    }
}
