/*
 * Shows a scrollable list of transaction rows above a bottom button whose label comes from the
 * reload action. Each row is drawn by SelectTransactionsListItemProvider, and a check on a row
 * reports its list position upward. Once a divider item is present, the list animates to its last
 * entry.
 */
package app.chargeback.select

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import compose.button.MediumPrimaryButton
import adapter.ListItem
import app.screen.BottomButtonSection
import transaction.selection.ReloadAction
import transaction.selection.SelectTransactionItemModel
import transaction.selection.SelectTransactionsDividerItemModel

@Composable
fun SelectTransactionsView(
    contentPadding: PaddingValues,
    listState: LazyListState,
    transactionItems: List<ListItem>,
    selectedCount: Int = 0,
    reloadAction: ReloadAction = ReloadAction.CONTINUE,
    // Actions
    onContinueClicked: () -> Unit,
    onItemChecked: (Int, SelectTransactionItemModel, Boolean) -> Unit,
) {
    // Scroll to the last item once a divider item is part of the list
    if (transactionItems.any { it is SelectTransactionsDividerItemModel }) {
        // Keyed on Unit, the effect starts when a divider first appears and does not rerun while
        // one stays. Since any() found an item, size - 1 is at least 0.
        LaunchedEffect(Unit) {
            listState.animateScrollToItem(transactionItems.size - 1)
        }
    }

    Column {
        LazyColumn(
            modifier = Modifier
                .weight(1f, fill = false)
                .fillMaxWidth()
                .testTag("SelectTransactionsItemList"),
            state = listState
        ) {
            buildItemList(transactionItems, contentPadding, selectedCount, onItemChecked)
        }
        BottomButtonSection(listState) {
            MediumPrimaryButton(
                text = stringResource(reloadAction.textResId),
                onClick = { onContinueClicked() },
                modifier = Modifier.testTag("SelectTransactionsContinueButton")
            )
        }
    }
}

private fun LazyListScope.buildItemList(
    list: List<ListItem>,
    contentPadding: PaddingValues,
    selectedCount: Int,
    onItemChecked: (Int, SelectTransactionItemModel, Boolean) -> Unit,
) {
    // No key is given, so rows are identified by position. The lambda captures the index, so
    // checking the third row calls onItemChecked(2, item, true).
    items(count = list.size, itemContent = {
        SelectTransactionsListItemProvider.renderListItem(
            list[it],
            contentPadding,
            selectedCount,
            { item, checked -> onItemChecked(it, item, checked) }
        )
    })
}
