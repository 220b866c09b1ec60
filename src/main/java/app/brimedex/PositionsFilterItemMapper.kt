/*
 * Builds the fixed list of rows for the positions filter sheet from one PositionsFilter. The rows
 * are a title and four sorting rows, then a title and two ordering rows, then one grouping toggle.
 * Each row's selected or checked flag comes from comparing it with the filter. The GroupPosition
 * values mark the first, middle and last row inside each group.
 */
package app.brimedex

import app.text3.Text
import app.resource.R
import compose.Keep2
import brimedex.PositionsFilter
import brimedex.PositionsFilterItem
import ui.listitem.GroupPosition

/**
 * mapItems keeps no state and builds a new list of nine items on every call, always in the same
 * order. For example, a filter with sortingAttribute MarketValue, ascending false and
 * groupByAssetClass true gives selected on the fourth sorting row (LAST) and on the descending
 * row, and checked true on the grouping row. The two performance rows share the common_colon text,
 * followed by a space and the relative or absolute toggle text.
 */
@Keep2
class PositionsFilterItemMapper {

    /**
     * The view model reads the selection back with first { it.selected }, so exactly one sorting
     * item and one ordering item must come out selected. That holds only while
     * filter.sortingAttribute is one of the four attributes listed here.
     */
    fun mapItems(filter: PositionsFilter): List<PositionsFilterItem> = listOf(
        PositionsFilterItem.PositionsFilterGroupTitleModel(R.string.positions_performance_name_sort_title),
        PositionsFilterItem.PositionsFilterSortingItemModel(
            text = Text.Res(R.string.common_colon).appendString(" ").concat(Text.Res(R.string.performance_toggle_relative)),
            sortingAttribute = PositionsFilter.SortingAttribute.PerformanceRelative,
            selected = filter.sortingAttribute == PositionsFilter.SortingAttribute.PerformanceRelative,
            groupPosition = GroupPosition.FIRST,
        ),
        PositionsFilterItem.PositionsFilterSortingItemModel(
            text = Text.Res(R.string.common_colon).appendString(" ").concat(Text.Res(R.string.performance_toggle_absolute)),
            sortingAttribute = PositionsFilter.SortingAttribute.PerformanceAbsolute,
            selected = filter.sortingAttribute == PositionsFilter.SortingAttribute.PerformanceAbsolute,
            groupPosition = GroupPosition.MIDDLE,
        ),
        PositionsFilterItem.PositionsFilterSortingItemModel(
            text = Text.Res(R.string.positions_name_sort_title),
            sortingAttribute = PositionsFilter.SortingAttribute.InstrumentShortName,
            selected = filter.sortingAttribute == PositionsFilter.SortingAttribute.InstrumentShortName,
            groupPosition = GroupPosition.MIDDLE,
        ),
        PositionsFilterItem.PositionsFilterSortingItemModel(
            text = Text.Res(R.string.positions_valuation_sort_title),
            sortingAttribute = PositionsFilter.SortingAttribute.MarketValue,
            selected = filter.sortingAttribute == PositionsFilter.SortingAttribute.MarketValue,
            groupPosition = GroupPosition.LAST,
        ),
        PositionsFilterItem.PositionsFilterGroupTitleModel(R.string.positions_balance_predicate_items_header),
        PositionsFilterItem.PositionsFilterOrderingItemModel(
            text = R.string.positions_balance_predicate_items_item_asc,
            ascending = true,
            selected = filter.ascending,
            groupPosition = GroupPosition.FIRST,
        ),
        PositionsFilterItem.PositionsFilterOrderingItemModel(
            text = R.string.positions_balance_predicate_items_item_desc,
            ascending = false,
            selected = !filter.ascending,
            groupPosition = GroupPosition.LAST,
        ),
        PositionsFilterItem.PositionsFilterGroupingItemModel(
            text = R.string.positions_balance_predicate_items_item_group,
            checked = filter.groupByAssetClass,
            groupPosition = GroupPosition.ONLY,
        )
    )
}
