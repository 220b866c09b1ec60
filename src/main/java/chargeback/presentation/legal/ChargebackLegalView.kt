/*
 * Renders the legal-consent screen as a scrolling list of rows above a continue button. Each row
 * is drawn by ChargebackLegalItemProvider with the shared selected count. A checkbox change is
 * reported upward together with that row's position in legalItems, so the caller can replace
 * exactly that entry.
 */
package chargeback.presentation.legal

import strings.CardLossReasonStrings
import androidx.compose.ui.Alignment
import adapter.ListItem
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.chargeback3.ChargebackLegalItemModel
import app.screen.BottomButtonSection
import compose.button.MediumPrimaryButton
import strings.StringResolver

@Composable
internal fun ChargebackLegalView(
    contentPadding: PaddingValues,
    listState: LazyListState,
    legalItems: List<ListItem>,
    selectedCount: Int = 0,
    onContinueClicked: () -> Unit,
    onItemChecked: (Int, ChargebackLegalItemModel, Boolean) -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f, false) lets the list take only the height left over without forcing it to
        // fill, so the button section below keeps its space even when the list is long.
        LazyColumn(
            modifier = Modifier
                .weight(1f, false)
                .fillMaxWidth()
                .testTag("ChargebackLegalScreen_legal_list"),
            state = listState
        ) {
            // The index passed back is a position in legalItems, which can include non-checkbox
            // rows, not a count among checkbox rows only.
            items(legalItems.size) { index ->
                ChargebackLegalItemProvider.Provider(
                    item = legalItems[index],
                    contentPadding = contentPadding,
                    count = selectedCount,
                    onCheckChanged = { item, isChecked ->
                        onItemChecked(index, item, isChecked)
                    },
                )
            }
        }
        // The list and the button section are given the same listState.
        BottomButtonSection(
            listState = listState
        ) {
            MediumPrimaryButton(
                text = StringResolver.resolve(CardLossReasonStrings.continueButton),
                onClick = { onContinueClicked() },
                modifier = Modifier.testTag("ChargebackLegalScreen_button_continue")
            )
        }
    }
}
