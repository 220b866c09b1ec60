/*
 * Renders the card-loss reason screen as a column, with a lazy list of the given items on top and
 * a bottom section holding one continue button. The caller owns all state. The same list state is
 * shared by the lazy list and the bottom section, and reason picks and continue clicks go straight
 * back through the callbacks.
 */
package app.telderel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.screen.BottomButtonSection
import resources.CardLossStrings
import app.zenvotro.model.CardNotOwnedReason
import compose.button.MediumPrimaryButton
import adapter.ListItem

@Composable
fun CardReplaceView(
    contentPadding: PaddingValues,
    listState: LazyListState,
    listItems: List<ListItem>,
    onReasonChanged: (CardNotOwnedReason) -> Unit,
    onContinueClicked: () -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Weight 1 with fill false lets the list take at most the height left after the bottom
        // section is measured, yet shrink to its content, so the button stays on screen when the
        // list is long.
        LazyColumn(
            modifier = Modifier.weight(1f, fill = false).fillMaxWidth().testTag("CardReplace_items_list"),
            state = listState,
        ) {
            buildItems(
                listItems = listItems,
                contentPadding = contentPadding,
                onReasonChanged = onReasonChanged
            )
        }
        BottomButtonSection(
            listState = listState
        ) {
            MediumPrimaryButton(
                text = stringResource(CardLossStrings.continueButton),
                onClick = { onContinueClicked() },
                modifier = Modifier.testTag("CardReplace_continue_button")
            )
        }
    }
}

/**
 * Adds one lazy item per entry with no keys, so items are identified by position; an empty list
 * adds none.
 */
private fun LazyListScope.buildItems(
    listItems: List<ListItem>,
    contentPadding: PaddingValues,
    onReasonChanged: (CardNotOwnedReason) -> Unit
) {
    items(listItems.size) { index ->
        CardLossListItemProvider.Provider(
            itemModel = listItems[index],
            contentPadding = contentPadding,
            onReasonChanged = onReasonChanged
        )
    }
}
