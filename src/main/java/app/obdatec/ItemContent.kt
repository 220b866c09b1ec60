/*
 * Renders one row of the positions filter list: it takes the PositionsFilterItem at the given
 * index in items and draws it with PositionsFilterItemViews.FilterItem, passing the three click
 * callbacks through. It first works out from the caller's flags and the composer which inputs
 * changed, and skips the row when neither did.
 */
package app.obdatec

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import lazy.LazyItemScope
import brimedex.PositionsFilterItem

// Content of a single row of the positions filter list.
class ItemContent (
    val items: List<PositionsFilterItem>,
    val onSortingItemClick: (PositionsFilterItem.SortingItemModel) -> Unit,
    val onOrderingItemClick: (PositionsFilterItem.OrderingItemModel) -> Unit,
    val onGroupingItemClick: (PositionsFilterItem.GroupingItemModel) -> Unit
): Function4<LazyItemScope, Int, Composer, Int, Unit> {

    @Composable
    fun renderItem(itemScope: LazyItemScope, i: Int, composer: Composer, i2: Int) {
        var i3: Int

        // When bits 6 are unset, the scope's change state is unknown, so the composer is asked and
        // 4 (changed) or 2 (same) is recorded.
        if (i2 and 6 == 0) {
            i3 = i2 or if (composer.changed(itemScope)) 4 else 2
        } else {
            i3 = i2
        }
        if (i2 and 48 == 0) {
            i3 = i3 or if (composer.changed(i)) 32 else 16
        }
        // Example: same scope (2), same index (16) and caller bit 128 give 146 after masking with
        // 147, so the row may be skipped; a changed index sets 32 instead and the body runs.
        if (composer.shouldExecute((i3 and 147) != 146, i3 and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    802480018,
                    i3,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                )
            }
            val item = items[i]
            composer.startReplaceGroup(2054012518)
            PositionsFilterItemViews.FilterItem(
                item,
                onSortingItemClick,
                onOrderingItemClick,
                onGroupingItemClick,
                composer,
                24576
            )
            composer.endReplaceGroup()
            if (isTraceInProgress()) traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }

    override fun invoke(itemScope: LazyItemScope, i: Int, composer: Composer, i2: Int) {
        renderItem(itemScope, i, composer, i2)
    }
}
