/*
 * Lays out the reason screen as one lazy column whose scroll position the caller owns; every list
 * item, header and reason alike, goes through the same row provider with the shared padding and
 * selection callback.
 */
package chargeback.reason.ui

import adapter.ListItem
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.solvevia.banking.chargeback.presentation.reason.model.ChargebackReasonItem

/**
 * The reason screen's list: each row drawn by [ChargebackReasonListItemPreviews.Provider].
 */
@Composable
internal fun ChargebackReasonView(
    contentPadding: PaddingValues,
    scrollState: LazyListState,
    state: List<ListItem>,
    onReasonSelected: (ChargebackReasonItem) -> Unit,
) {
    LazyColumn(state = scrollState) {
        // Rows are drawn in list order, so the header the view model puts first stays on top.
        items(state) { item ->
            ChargebackReasonListItemPreviews.Provider(item, contentPadding, onReasonSelected)
        }
    }
}
