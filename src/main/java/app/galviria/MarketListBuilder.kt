/*
 * Turns a market list and an optional quote into the flat row list for the market selection
 * screen. buildItems adds the quote row first, then appends each section builder's output in a
 * fixed order, so reordering those calls reorders the screen. Each builder filters the same full
 * input on its own and returns an empty list when nothing matches, which drops both its title and
 * its rows. The sorted sections use the name comparators at the bottom, while the best execution
 * and fund company sections each take only the first matching market.
 */
package app.galviria

import app.broker.format.AmountFormatter
import app.broker.mapping.isFundCompany
import app.quotes.InstrumentDetailsQuoteItem
import app.resource.ResourceIds
import app.text3.Text
import app.text3.ofValue
import com.solvevia.banking.api.broker.model.legacybroker.Market
import com.solvevia.banking.api.broker.model.legacybroker.MarketType
import com.solvevia.banking.api.broker.model.legacybroker.Quote
import ui.listitem.ItemListBuilder
import adapter.ListItem
import trading.order.MarketSelectionGroupTitleModel
import trading.order.MarketSelectionItemModel

/**
 * Builds a flat list of [ListItem]s representing all groups of the
 * market selection screen:
 *
 * ```
 * QuoteItem                                   (instrument summary)
 * ── Best execution ──────────────────────────
 *    MarketSelectionItemModel(BEST_EXECUTION)
 * ── Organised Trading Facilities ────────────
 *    ... (sorted by name)
 * ── Regulated German Markets ────────────────
 *    ... (sorted by name, country == DE)
 * ── Regulated Foreign Markets ───────────────
 *    ... (sorted by name, country != DE)
 * ── Fund companies ──────────────────────────
 *    MarketSelectionItemModel(first fund company market)
 * ```
 */

object MarketListBuilder {

    /**
     * Because every section reads the whole markets list, one market can appear in two sections: a
     * fund company that is a REGULATED_MARKET shows among the regulated markets and also as the
     * fund company row. Only the organised facility section excludes fund companies.
     */
    fun buildItems(
        markets: List<Market>,
        quote: Quote?,
        amountFormatter: AmountFormatter,
    ): List<ListItem> = buildList {
        // The quote row is added even when quote is null, so the returned list always holds at
        // least this one item.
        add(InstrumentDetailsQuoteItem.create(quote, amountFormatter))
        addAll(buildBestExecutionSection(markets))
        addAll(buildOrganisedFacilitySection(markets))
        addAll(buildRegulatedGermanSection(markets))
        addAll(buildRegulatedForeignSection(markets))
        addAll(buildFirstEligibleSection(markets))
    }


    private fun buildBestExecutionSection(markets: List<Market>): List<ListItem> {
        // Only the first BEST_EXECUTION market is used and any later ones are ignored. With none,
        // the whole section is omitted, title included.
        val bestExecution = markets.firstOrNull {
            it.marketType == MarketType.BEST_EXECUTION
        } ?: return emptyList()

        return buildList {
            add(MarketSelectionGroupTitleModel(ResourceIds.m3_order_buy_execution_by_broker))
            // Single row, shown with a check and an info text
            add(
                MarketSelectionItemModel(
                    marketId = bestExecution.id,
                    label = Text.Res(ResourceIds.m3_bestExecution),
                    description = ResourceIds.m3_order_buy_garantueed_execution_info,
                    selected = true,
                )
            )
        }
    }


    private fun buildRegulatedGermanSection(markets: List<Market>): List<ListItem> {
        // Keeps REGULATED_MARKET entries whose country equals "DE" exactly, and the match is
        // case-sensitive. For example, markets named Munich and Berlin come out as Berlin, then
        // Munich.
        val germanMarkets = markets
            .filter { it.marketType == MarketType.REGULATED_MARKET && it.country == "DE" }
            .sortedWith(GermanMarketNameComparator())

        // Returning early keeps a group title from appearing with no rows under it.
        if (germanMarkets.isEmpty()) return emptyList()

        return buildList {
            add(MarketSelectionGroupTitleModel(ResourceIds.m3_order_buy_regulated_german_markets))
            // Each market becomes a row labelled with its own name and no description. The rows
            // pass through ItemListBuilder.build, and its output follows the title.
            addAll(
                ItemListBuilder.build(
                    germanMarkets.map { market ->
                        MarketSelectionItemModel(
                            marketId = market.id,
                            label = market.name.ofValue(),
                            description = null,
                        )
                    }
                )
            )
        }
    }

    private fun buildFirstEligibleSection(markets: List<Market>): List<ListItem> {
        // Searches markets of every type and takes only the first fund company in input order. The
        // row shows a fixed resource label instead of that market's name, and with no fund company
        // nothing is added.
        val primaryBroker = markets.firstOrNull { it.isFundCompany() } ?: return emptyList()

        return buildList {
            add(MarketSelectionGroupTitleModel(ResourceIds.m3_order_buy_fund_companies))
            add(
                MarketSelectionItemModel(
                    marketId = primaryBroker.id,
                    label = Text.Res(ResourceIds.m3_order_buy_primary_broker),
                    description = null,
                )
            )
        }
    }

    private fun buildRegulatedForeignSection(markets: List<Market>): List<ListItem> {
        // This filter is the complement of the German filter within REGULATED_MARKET, so the two
        // sections together hold every regulated market exactly once.
        val foreignMarkets = markets
            .filter { it.marketType == MarketType.REGULATED_MARKET && it.country != "DE" }
            .sortedWith(ForeignMarketNameComparator())

        if (foreignMarkets.isEmpty()) return emptyList()

        return buildList {
            add(MarketSelectionGroupTitleModel(ResourceIds.m3_order_buy_regulated_foreign_markets))
            addAll(
                ItemListBuilder.build(
                    foreignMarkets.map { market ->
                        MarketSelectionItemModel(
                            marketId = market.id,
                            label = market.name.ofValue(),
                            description = null,
                        )
                    }
                )
            )
        }
    }

    private fun buildOrganisedFacilitySection(markets: List<Market>): List<ListItem> {
        val organised = markets
            .filter {
                // Fund companies are left out here because they get their own section at the end.
                // An organised facility that is a fund company therefore appears only as the fund
                // company row, and only if it is the first fund company in the list.
                it.marketType == MarketType.ORGANISED_TRADING_FACILITY &&
                        !it.isFundCompany()
            }
            .sortedWith(OrganisedMarketNameComparator())

        if (organised.isEmpty()) return emptyList()

        return buildList {
            add(MarketSelectionGroupTitleModel(ResourceIds.m3_order_buy_organised_trading_facillity))
            addAll(
                ItemListBuilder.build(
                    organised.map { market ->
                        MarketSelectionItemModel(
                            marketId = market.id,
                            label = market.name.ofValue(),
                            description = null,
                        )
                    }
                )
            )
        }
    }

    /**
     * Orders markets by the natural ordering of name through compareValues.
     */
    class GermanMarketNameComparator : Comparator<Market> {
        override fun compare(a: Market, b: Market): Int = compareValues(a.name, b.name)
    }

    /**
     * Same name ordering, used by the regulated foreign section.
     */
    class ForeignMarketNameComparator : Comparator<Market> {
        override fun compare(a: Market, b: Market): Int = compareValues(a.name, b.name)
    }

    /**
     * Same name ordering, used by the organised facility section.
     */
    class OrganisedMarketNameComparator : Comparator<Market> {
        override fun compare(a: Market, b: Market): Int = compareValues(a.name, b.name)
    }
}
