package app.brimedex

import app.text3.Text
import app.resource.StringR
import compose.Keep2
import brimedex.BrimeDex
import brimedex.BrimeDexItem
import ui.listitem.GroupPosition

@Keep2
class BrimeDexItemMapper {

    /**
     * The view model reads the selection back with first { it.isSelected }, so exactly one sorting
     * item and one ordering item must come out selected. That holds only while
     * filter.sortingAttribute is one of the four attributes listed here.
     */
    fun mapItems(filter: BrimeDex): List<BrimeDexItem> = listOf(
        BrimeDexItem.GroupTitleModel(Text.Res(StringR.positions_performance_name_sort_title)),
        BrimeDexItem.SortingItemModel(
            label = Text.Res(StringR.common_colon).appendString(" ").concat(Text.Res(StringR.performance_toggle_relative)),
            sortingAttribute = BrimeDex.SortingAttribute.PerformanceRelative,
            isSelected = filter.sortingAttribute == BrimeDex.SortingAttribute.PerformanceRelative,
            groupPosition = GroupPosition.FIRST,
        ),
        BrimeDexItem.SortingItemModel(
            label = Text.Res(StringR.common_colon).appendString(" ").concat(Text.Res(StringR.performance_toggle_absolute)),
            sortingAttribute = BrimeDex.SortingAttribute.PerformanceAbsolute,
            isSelected = filter.sortingAttribute == BrimeDex.SortingAttribute.PerformanceAbsolute,
            groupPosition = GroupPosition.MIDDLE,
        ),
        BrimeDexItem.SortingItemModel(
            label = Text.Res(StringR.positions_name_sort_title),
            sortingAttribute = BrimeDex.SortingAttribute.InstrumentShortName,
            isSelected = filter.sortingAttribute == BrimeDex.SortingAttribute.InstrumentShortName,
            groupPosition = GroupPosition.MIDDLE,
        ),
        BrimeDexItem.SortingItemModel(
            label = Text.Res(StringR.positions_valuation_sort_title),
            sortingAttribute = BrimeDex.SortingAttribute.MarketValue,
            isSelected = filter.sortingAttribute == BrimeDex.SortingAttribute.MarketValue,
            groupPosition = GroupPosition.LAST,
        ),
        BrimeDexItem.GroupTitleModel(Text.Res(StringR.positions_balance_predicate_items_header)),
        BrimeDexItem.OrderingItemModel(
            label = Text.Res(StringR.positions_balance_predicate_items_item_asc),
            isAscending = true,
            isSelected = filter.ascending,
            groupPosition = GroupPosition.FIRST,
        ),
        BrimeDexItem.OrderingItemModel(
            label = Text.Res(StringR.positions_balance_predicate_items_item_desc),
            isAscending = false,
            isSelected = !filter.ascending,
            groupPosition = GroupPosition.LAST,
        ),
        BrimeDexItem.GroupingItemModel(
            label = Text.Res(StringR.positions_balance_predicate_items_item_group),
            isChecked = filter.groupByAssetClass,
            groupPosition = GroupPosition.ONLY,
        )
    )
}
