/*
 * Shows a horizontal row of filter pills, with activated filters moved to the front. When any
 * filter is active, a clear pill leads the row. A tap on a pill passes its item to the callback,
 * and the clear pill calls the clear callback. Selection comes only from each item's isActivated
 * flag.
 */
package app.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.pill.Pill
import app.pill.PillSizes
import app.res.values.DrawableRes
import app.text3.resolveComposable
import app.theme.Theme

@Composable
fun FilterGroup(
    modifier: Modifier = Modifier,
    filterItems : List<FilterItem>,
    onFilterItemClicked : (FilterItem) -> Unit,
    onFiltersCleared : () -> Unit,
) {
    // sortedByDescending on a Boolean puts true first and keeps the existing order otherwise, so
    // [A off, B on, C off] becomes [B, A, C]. hasActiveFilter depends on this order.
    val filteredItems = filterItems.sortedByDescending(FilterItem::isActivated)
    LazyRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Theme.dimens.pillSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        filterRowContent(filteredItems, onFiltersCleared, onFilterItemClicked)
    }
}

private fun LazyListScope.filterRowContent(
    list: List<FilterItem>,
    onFiltersCleared: () -> Unit,
    onFilterItemClicked: (FilterItem) -> Unit,
) {
    // The clear pill is added only when an activated item exists, and an empty list shows no pills
    // at all.
    if (list.hasActiveFilter()) {
        item {
            Pill(
                onClick = onFiltersCleared,
                modifier = Modifier.size(Theme.dimens.clearPillSize),
                sizes = PillSizes.small,
                icon = DrawableRes.ic_clear_text,
                selected = false,
            )
        }
    }
    // A null key gives positional keys, so after a reorder each slot's remembered state stays with
    // its index, not with its filter.
    items(
        list.size,
        null
    ){ filterIndex ->
        val filterItem = list[filterIndex]
        Pill(
            onClick = { onFilterItemClicked(filterItem) },
            sizes = PillSizes.small,
            text = filterItem.filterName.resolveComposable(),
            selected = filterItem.isActivated,
        )
    }
}

// Activated items are sorted first, so checking the first item is enough.
private fun List<FilterItem>.hasActiveFilter() = any() && first().isActivated
