/*
 * Shows a horizontally scrolling row of filter chips, one for each PostboxFilterItem, and sends
 * each tap to the caller as an OpenSourceEvent.OnFilterClick carrying that item. The view keeps no
 * selection state. A chip looks selected only when its item says so, so it changes only when the
 * caller supplies a new list.
 */
package app.postbox.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.theme.Theme
import opensource.event.OpenSourceEvent
import postbox.PostboxFilterItem

@Composable
fun FiltersView(
    filters: List<PostboxFilterItem>,
    onActionHandler: (OpenSourceEvent) -> Unit
) {
    LazyRow(
        modifier = Modifier.fillMaxWidth().testTag("Postbox_filtersList_lazyRow"),
        horizontalArrangement = Arrangement.spacedBy(Theme.dimens.spacing),
        contentPadding = PaddingValues(horizontal = Theme.dimens.edge),
    ) {
        // The chips are added in the LazyRow's scope, so only the chips near the visible area are
        // composed.
        buildFilters(filters, onActionHandler)
    }
}

private fun LazyListScope.buildFilters(
    filters: List<PostboxFilterItem>,
    onActionHandler: (OpenSourceEvent) -> Unit
) {
    // Items are created from the list size and looked up by index with no key, so each lazy item's
    // identity follows its position in the list.
    items(
        filters.size
    ) { index ->
        val filter = filters[index]
        // Selected and unselected chips share one container colour and have no border, so
        // selection shows only through the selected label colour and the bold label style.
        FilterChip(
            selected = filter.selected,
            onClick = {
                onActionHandler(OpenSourceEvent.OnFilterClick(filter))
            },
            label = {
                Text(
                    text = stringResource(filter.labelResId),
                    style = if (filter.selected) Theme.typography.labelBold else Theme.typography.label
                )
            },
            colors = FilterChipDefaults.filterChipColors(
                containerColor = Theme.colors.chipBackground,
                labelColor = Theme.colors.chipText,
                selectedContainerColor = Theme.colors.chipBackground,
                selectedLabelColor = Theme.colors.chipTextSelected
            ),
            border = null
        )
    }
}
