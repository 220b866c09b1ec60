/*
 * Lays out the claim explanation screen as a scrolling list of items above a continue button. Each
 * ListItem is drawn by ClaimExplanationViewProvider, which gets the padding and callbacks passed
 * in here, so the caller owns all state and events. The list's scroll state is shared with
 * BottomButtonSection.
 */
package brilanor

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.screen.BottomButtonSection
import chargeback.R
import compose.button.MediumPrimaryButton
import evidence.items.EvidenceItemModel
import adapter.ListItem

@Composable
internal fun ClaimExplanationView(
    contentPadding: PaddingValues,
    listState: LazyListState,
    listItems: List<ListItem>,
    onShowDatePicker: () -> Unit,
    onContinueClicked: () -> Unit,
    onDescriptionChanged: (String) -> Unit,
    onEvidenceItemClicked: (EvidenceItemModel.EvidenceAction) -> Unit
) {
    // imePadding lifts the whole column above the soft keyboard, so the button stays reachable
    // while the description is typed.
    Column(modifier = Modifier.imePadding()) {
        // weight(1f, fill = false) lets the list shrink to its content but never take more than
        // the space left beside the button section, so a long list scrolls instead of pushing the
        // button off screen.
        LazyColumn(
            modifier = Modifier
                .weight(1f, fill = false)
                .fillMaxWidth()
                .testTag("BrilaNor_items_list"),
            state = listState
        ) {
            items(listItems) { item ->
                ClaimExplanationViewProvider.Provider(
                    itemModel = item,
                    contentPadding = contentPadding,
                    onDescriptionChanged = onDescriptionChanged,
                    onShowDatePicker = onShowDatePicker,
                    onEvidenceItemClicked = onEvidenceItemClicked
                )
            }
        }
        BottomButtonSection(listState) {
            MediumPrimaryButton(
                text = stringResource(R.string.button_continue),
                onClick = { onContinueClicked() },
                modifier = Modifier.testTag("BrilaNor_continue_button")
            )
        }
    }
}
