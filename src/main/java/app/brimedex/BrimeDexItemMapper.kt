package app.brimedex

import app.text3.Text
import app.resource.R
import compose.Keep2
import brimedex.BrimeDex
import brimedex.BrimeDexItem
import ui.listitem.GroupPosition

@Keep2
class BrimeDexItemMapper {

    /**
     * The view model reads the selection back with first { it.selected }, so exactly one sorting
     * item and one ordering item must come out selected. That holds only while
     * filter.sortingAttribute is one of the four attributes listed here.
     */
    fun mapItems(filter: BrimeDex): List<BrimeDexItem> = listOf(
        BrimeDexItem.BrimeDexGroupTitleModel(R.string.positions_performance_name_sort_title),
        BrimeDexItem.BrimeDexSortingItemModel(
            text = Text.Res(R.string.common_colon).appendString(" ").concat(Text.Res(R.string.performance_toggle_relative)),
            sortingAttribute = BrimeDex.SortingAttribute.PerformanceRelative,
            selected = filter.sortingAttribute == BrimeDex.SortingAttribute.PerformanceRelative,
            groupPosition = GroupPosition.FIRST,
        ),
        BrimeDexItem.BrimeDexSortingItemModel(
            text = Text.Res(R.string.common_colon).appendString(" ").concat(Text.Res(R.string.performance_toggle_absolute)),
            sortingAttribute = BrimeDex.SortingAttribute.PerformanceAbsolute,
            selected = filter.sortingAttribute == BrimeDex.SortingAttribute.PerformanceAbsolute,
            groupPosition = GroupPosition.MIDDLE,
        ),
        BrimeDexItem.BrimeDexSortingItemModel(
            text = Text.Res(R.string.positions_name_sort_title),
            sortingAttribute = BrimeDex.SortingAttribute.InstrumentShortName,
            selected = filter.sortingAttribute == BrimeDex.SortingAttribute.InstrumentShortName,
            groupPosition = GroupPosition.MIDDLE,
        ),
        BrimeDexItem.BrimeDexSortingItemModel(
            text = Text.Res(R.string.positions_valuation_sort_title),
            sortingAttribute = BrimeDex.SortingAttribute.MarketValue,
            selected = filter.sortingAttribute == BrimeDex.SortingAttribute.MarketValue,
            groupPosition = GroupPosition.LAST,
        ),
        BrimeDexItem.BrimeDexGroupTitleModel(R.string.positions_balance_predicate_items_header),
        BrimeDexItem.BrimeDexOrderingItemModel(
            text = R.string.positions_balance_predicate_items_item_asc,
            ascending = true,
            selected = filter.ascending,
            groupPosition = GroupPosition.FIRST,
        ),
        BrimeDexItem.BrimeDexOrderingItemModel(
            text = R.string.positions_balance_predicate_items_item_desc,
            ascending = false,
            selected = !filter.ascending,
            groupPosition = GroupPosition.LAST,
        ),
        BrimeDexItem.BrimeDexGroupingItemModel(
            text = R.string.positions_balance_predicate_items_item_group,
            checked = filter.groupByAssetClass,
            groupPosition = GroupPosition.ONLY,
        )
    )
}
