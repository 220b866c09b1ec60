/*
 * Renders the clarification screen as a scrolling list above a continue button. Every ListItem
 * goes to ClaimClarificationViewProvider with the same padding and callbacks, so the item's
 * runtime type alone decides which row is drawn. The caller owns listState and hoists it. The same
 * state goes to both the LazyColumn and BottomButtonSection, so the button section can react to
 * how the list is scrolled.
 */
package claim.clarification

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.screen.BottomButtonSection
import resources.CardLossStrings
import compose.button.MediumPrimaryButton
import evidence.items.EvidenceItemModel
import adapter.ListItem

@Composable
internal fun ClaimClarificationView(
    contentPadding: PaddingValues,
    listState: LazyListState,
    listItems: List<ListItem>,
    onContinueClicked: () -> Unit,
    onDocumentItemClicked: (EvidenceItemModel.EvidenceAction) -> Unit,
    onShowDatePicker: () -> Unit,
) {
    Column(
        modifier = Modifier.navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1F, fill = false) lets the list take at most the height left in the Column
        // without being forced to fill it. This keeps the button section below it on screen even
        // when the list is long.
        LazyColumn(
            state = listState,
            modifier = Modifier
                .weight(1F, fill = false)
                .fillMaxSize()
                .testTag("chargebackAdditionalChargeClarification_document_listItem")
        ) {
            // No key is given, so rows are tracked by position. Inserting or removing an item
            // shifts the identity of every row after it.
            items(listItems) { item ->
                ClaimClarificationViewProvider.Provider(
                    item = item,
                    contentPadding = contentPadding,
                    onEvidenceItemClicked = onDocumentItemClicked,
                    onShowDatePicker = onShowDatePicker
                )
            }
        }
        // Placed after the list in the Column, so it sits below the list instead of overlapping
        // it.
        BottomButtonSection(
            listState = listState,
            content = {
                MediumPrimaryButton(
                    modifier = Modifier.testTag("chargebackAdditionalChargeClarification_continue_button"),
                    text = stringResource(CardLossStrings.continueLabel),
                    onClick = onContinueClicked
                )
            }
        )
    }
}
