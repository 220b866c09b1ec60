/*
 * Builds the fixed list of postbox filter items from one selected filter type, marking which item
 * is selected.
 */
package app.statements.filter

import filterlabels.FilterLabelResIds
import postbox.PostboxFilterItem

class StatementFilterFactory {

    /**
     * Each item pairs a filter type with its label resource, and its selected flag is set by
     * equality with selectedFilterType. For example, passing CONTRACTS selects only the fifth
     * item. If the given type is none of the seven listed here, no item is selected.
     */
    fun createFilterItems(selectedFilterType: PostboxFilterItem.FilterType): List<PostboxFilterItem> {
        val allFilter =
            PostboxFilterItem.FilterType.ALL.let { PostboxFilterItem(it, FilterLabelResIds.all, selectedFilterType == it) }
        val accountFilter =
            PostboxFilterItem.FilterType.ACCOUNT_STATEMENTS.let { PostboxFilterItem(it, FilterLabelResIds.accountStatements, selectedFilterType == it) }
        val creditCardFilter =
            PostboxFilterItem.FilterType.CREDIT_CARD_STATEMENTS.let { PostboxFilterItem(it, FilterLabelResIds.creditCardStatements, selectedFilterType == it) }
        val stocksAndDepotFilter =
            PostboxFilterItem.FilterType.STOCKS_AND_DEPOT.let { PostboxFilterItem(it, FilterLabelResIds.stocksAndDepot, selectedFilterType == it) }
        val contractsFilter =
            PostboxFilterItem.FilterType.CONTRACTS.let { PostboxFilterItem(it, FilterLabelResIds.contracts, selectedFilterType == it) }
        val taxInformationFilter =
            PostboxFilterItem.FilterType.TAX_INFORMATION.let { PostboxFilterItem(it, FilterLabelResIds.taxInformation, selectedFilterType == it) }
        val informationFilter =
            PostboxFilterItem.FilterType.INFORMATION.let { PostboxFilterItem(it, FilterLabelResIds.information, selectedFilterType == it) }
        // Callers receive the items in this order, with ALL first, so reordering these entries
        // reorders the list.
        return listOf(
            allFilter,
            accountFilter,
            creditCardFilter,
            stocksAndDepotFilter,
            contractsFilter,
            taxInformationFilter,
            informationFilter
        )
    }
}
