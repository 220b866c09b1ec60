/*
 * Converts broker search-result groups into one flat list of list items for the result screen.
 * mapGroups turns each non-empty group into a header followed by its instrument rows, then appends
 * a fixed derivatives section whose rows carry the query. Each instrument row takes the long or
 * short name as title and a details text of asset-class label, separator, ISIN label and ISIN. The
 * mapped rows go to ItemListBuilder.build as one list.
 */
package app.veltalia.resultitem

import androidx.annotation.StringRes
import app.broker.mapping.getAssetClassResId
import app.resource.ResourceIds
import app.text3.Text
import app.text3.ofResource
import app.text3.orEmpty
import com.solvevia.banking.api.broker.model.legacybroker.DerivativeCategory
import com.solvevia.banking.api.broker.model.legacymarketdata.SearchResultGroup
import com.solvevia.banking.api.broker.model.legacymarketdata.SearchResultInstrument
import com.solvevia.banking.api.broker.model.shared.AssetClass
import compose.Keep2
import ui.listitem.GroupPosition
import ui.listitem.ItemListBuilder
import ui.listitem.ListItem

@Keep2
object SearchResultMapper {

    /**
     * A header with no asset classes and no show-all button, then two rows marked FIRST and LAST
     * so they form one group of two. None of it depends on the results.
     */
    private fun createDerivativeItems(query: String): List<ListItem> {
        return listOf(
                    SearchResultGroupModel(
                        title = ResourceIds.derivativesGroupTitle,
                        assetClasses = emptyList(),
                        showAllButtonText = null,
                        query = query
                    ),
                    SearchResultDerivativeItemModel(
                        title = ResourceIds.investmentProductsTitle,
                        query = query,
                        assetClass = AssetClass.DERIVATIVE,
                        derivativeCategory = DerivativeCategory.INVESTMENT_PRODUCT,
                        groupPosition = GroupPosition.FIRST,
                    ),
                    SearchResultDerivativeItemModel(
                        title = ResourceIds.leveragedProductsTitle,
                        query = query,
                        assetClass = AssetClass.DERIVATIVE,
                        derivativeCategory = DerivativeCategory.LEVERAGED_PRODUCT,
                        groupPosition = GroupPosition.LAST,
                    ),
                )
    }

    /**
     * Order and duplicates are ignored because the list becomes a set, e.g. [ETF, FUND, ETF]
     * becomes {ETF, FUND} and gives the funds title; any other mix, or an empty list, gives null.
     */
    @StringRes
    private fun resolveGroupTitle(assetClasses: List<AssetClass>): Int? {
        val assetClassSet = assetClasses.toSet()

        return when {
            assetClassSet == setOf(AssetClass.STOCK) -> ResourceIds.stocksGroupTitle
            assetClassSet == setOf(AssetClass.ETF) -> ResourceIds.fundsGroupTitle
            assetClassSet == setOf(AssetClass.FUND) -> ResourceIds.fundsGroupTitle
            assetClassSet == setOf(AssetClass.ETF, AssetClass.FUND) -> ResourceIds.fundsGroupTitle
            assetClassSet == setOf(AssetClass.BOND) -> ResourceIds.bondsGroupTitle
            else -> null
        }
    }

    private fun mapGroup(group: SearchResultGroup, query: String): List<ListItem> {
        // A group without instruments produces neither a header nor rows.
        if (group.instruments.isEmpty()) {
            return emptyList()
        }

        val title = resolveGroupTitle(group.assetClasses)
        // Only totals above 3 get a button, e.g. a total of 12 gives showAllResults text filled
        // with "12", while 3 or fewer gives null and no button.
        val totalSearchResult = group.totalSearchResult.takeIf { it > 3 }
        val buttonText = totalSearchResult?.let { Text.Res(ResourceIds.showAllResults, totalSearchResult.toString()) }

        // The header comes first, then the group's instruments, mapped with a null derivative
        // category.
        return listOf(
                SearchResultGroupModel(
                    title = title,
                    showAllButtonText = buttonText,
                    query = query,
                    assetClasses = group.assetClasses,
                ),
            ) + mapInstruments(group.instruments, null)
    }

    private fun mapInstrument(instrument: SearchResultInstrument, derivativeCategory: DerivativeCategory?): SearchResultItemModel {
        // Prefers the long name; the title is null only when both names are null.
        val title = instrument.name.long ?: instrument.name.short

        // The parts read in order: subtitle, separator, ISIN label, a space, then the ISIN.
        val details =
            buildSubtitle(instrument.assetClass, derivativeCategory)
                .appendString(" ・ ")
                .concat(Text.Res(ResourceIds.isinLabel)) // label placed before the ISIN
                .appendString(" ")
                .appendString(instrument.identifiers.isin)

        return SearchResultItemModel(
            title = title,
            details = details,
            instrument = instrument,
        )
    }

    private fun buildSubtitle(assetClass: AssetClass?, derivativeCategory: DerivativeCategory?): Text {
        // A null asset class or a null resource id both fall through to orEmpty.
        return assetClass?.getAssetClassResId(derivativeCategory)?.let {
            ofResource(it)
        }.orEmpty()
    }

    fun mapGroups(groups: List<SearchResultGroup>, query: String): List<ListItem> {
        // Groups keep their input order, and the three derivative items are appended even when
        // groups is empty.
        return groups.map { mapGroup(it, query) }.flatten() + createDerivativeItems(query)
    }

    fun mapInstruments(instruments: List<SearchResultInstrument>, derivativeCategory: DerivativeCategory?): List<ListItem> {
        // mapGroup also calls this with a null category; every instrument becomes one row in the
        // list passed to the builder.
        return ItemListBuilder.build(
            instruments.map {
                mapInstrument(it, derivativeCategory)
            }
        )
    }
}
