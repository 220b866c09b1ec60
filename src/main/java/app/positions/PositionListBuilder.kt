/*
 * Turns broker positions into portfolio list items: they are sorted by the filter's attribute and
 * direction, then each is mapped to a display model with formatted price, value and performance.
 * groupPositions is the only public entry and calls buildItems, which sorts and then calls
 * createItem for each position. When the filter asks for grouping and the grouping toggle is on,
 * the items are split into asset-class sections, each led by a title item. Otherwise one flat list
 * is returned. Either way, each list passes through applyPositions.
 */
package app.positions

import androidx.compose.runtime.internal.StabilityInferred as z_2
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import app.broker.format.AmountFormatter
import app.broker.format.PerformanceFormatter
import app.broker.mapping.getAssetClassTitleRes
import number.format.ValueContext
import content.PortfolioAction.OpenInstrument
import content.PortfolioItem
import content.PortfolioItem.PositionItemModel
import content.PortfolioItem.PositionsGroupTitleItemModel
import brimedex.PositionsFilter
import brimedex.PositionsFilter.SortingAttribute
import ui.listitem.applyPositions
import com.solvevia.banking.api.broker.model.legacybroker.Position
import com.solvevia.banking.api.broker.model.shared.AssetClass
import java.math.BigDecimal

@z_2(parameters = 0)
class PositionListBuilder(
    private val amountFormatter: AmountFormatter,
    private val performanceFormatter: PerformanceFormatter,
    private val featureToggleService: FeatureFlags,
) {

    /**
     * Needs both a relative value of at least 1.5 and rank 1. For example, 1.4 with rank 1 gives
     * false. A missing performance gives null, which "== true" turns into false.
     */
    private fun isTopRankedGainer(position: Position): Boolean {
        return position.performance?.overallRelative?.value?.let { it >= minTopRankedRelative } == true &&
                position.performanceRank == 1
    }

    private fun buildItems(positions: List<Position>, filter: PositionsFilter): List<PositionItemModel> {
        return positions.sortAs(filter).map { position ->
            createItem(position)
        }
    }

    private fun List<Position>.sortAs(filter: PositionsFilter): List<Position> {
        val sorted = when (filter.sortingAttribute) {
            // The performance comparators treat a missing value as zero, so such positions sort
            // among the zero performers.
            SortingAttribute.PerformanceRelative -> sortedWith(RelativePerformanceComparator())
            SortingAttribute.PerformanceAbsolute -> sortedWith(AbsolutePerformanceComparator())
            SortingAttribute.InstrumentShortName -> sortedWith(InstrumentNameComparator())
            // compareValues orders null before any value, so positions without a current value
            // come first when ascending and last when descending.
            SortingAttribute.MarketValue -> sortedWith(CurrentValueComparator())
        }
        // sortedWith is stable, so ties keep their input order when ascending. Reversing for
        // descending also flips the order of ties.
        return if (filter.ascending) {
            sorted
        } else {
            sorted.reversed()
        }
    }

    private fun createGroupHeader(assetClass: AssetClass, firstGroup: Boolean) = PositionsGroupTitleItemModel(
        title = assetClass.getAssetClassTitleRes(),
        isFirstGroup = firstGroup,
    )

    /**
     * The uid comes from hashCode, so positions that are equal share a uid. Price and value show
     * the placeholder whenever the formatter yields null.
     */
    private fun createItem(position: Position) = PositionItemModel(
        uid = position.hashCode(),
        instrument = position.instrument,
        isTopRankedGainer = isTopRankedGainer(position),
        name = position.instrument.name.short,
        pricePerUnit = amountFormatter.format(position.quote?.price, ValueContext.POSITION_QUOTE)
            ?: AmountFormatter.placeholder(),
        value = amountFormatter.format(position.performance?.currentValue, ValueContext.PERFORMANCE_CURRENT_VALUE)
            ?: AmountFormatter.placeholder(),
        performance = performanceFormatter.formatOrPlaceholder(
            relative = position.performance?.overallRelative,
            absolute = position.performance?.overallAbsolute,
        ),
        performanceSign = performanceFormatter.performanceSign(
            relative = position.performance?.overallRelative,
            absolute = position.performance?.overallAbsolute,
            isOutdated = position.performance?.isOutdated,
        ),
        action = OpenInstrument(position.instrument),
    )

    /**
     * Groups the [positions] based on [PositionsFilter.groupByAssetClass] and
     * [FeatureToggle.BROKER_ANALYTICS_AND_GROUPING]
     */
    fun groupPositions(positions: List<Position>, filter: PositionsFilter): List<PortfolioItem> {
        val items = buildItems(positions, filter)

        // Both conditions must hold; otherwise the sorted items stay one flat list.
        return if (filter.groupByAssetClass &&
            featureToggleService.isEnabled(FeatureToggle.BROKER_ANALYTICS_AND_GROUPING)
        ) {
            val list: MutableList<PortfolioItem> = mutableListOf<PortfolioItem>()
            // groupBy keeps the sorted order inside each group. The sections themselves follow the
            // AssetClass enum's declaration order, whatever sort the filter chose.
            items.groupBy { it.instrument.assetClass }
                .toSortedMap { first, second -> first.ordinal.compareTo(second.ordinal) }
                .entries //assetClass included in entry, to map to header
                .forEachIndexed { index, position ->
                    list += with(position) {
                        // applyPositions runs on each group before its header is inserted, so
                        // headers are never passed to it.
                        val group = value.applyPositions().toMutableList<PortfolioItem>()
                        // index 0 is the first section after ordinal sorting, so only that header
                        // gets isFirstGroup true.
                        group.add(0, createGroupHeader(key, index == 0)) // add the header to first position
                        group
                    }
                }
            list
        } else {
            items.applyPositions()
        }
    }

    private class RelativePerformanceComparator : Comparator<Position> {

        /**
         * BigDecimal.compareTo ignores scale, so 1.50 and 1.5 compare as equal.
         */
        override fun compare(a: Position, b: Position): Int = (a.performance?.overallRelative?.value ?: BigDecimal.ZERO)
            .compareTo(b.performance?.overallRelative?.value ?: BigDecimal.ZERO)
    }

    private class AbsolutePerformanceComparator : Comparator<Position> {

        override fun compare(a: Position, b: Position): Int = (a.performance?.overallAbsolute?.value ?: BigDecimal.ZERO)
            .compareTo(b.performance?.overallAbsolute?.value ?: BigDecimal.ZERO)
    }

    private class InstrumentNameComparator : Comparator<Position> {

        /**
         * String comparison is case-sensitive and goes by UTF-16 code units, so "Zeta" sorts
         * before "alpha".
         */
        override fun compare(a: Position, b: Position): Int = a.instrument.name.short
            .compareTo(b.instrument.name.short)
    }

    private class CurrentValueComparator : Comparator<Position> {

        override fun compare(a: Position, b: Position): Int = compareValues(
            a.performance?.currentValue?.value,
            b.performance?.currentValue?.value,
        )
    }

    companion object {

        /**
         * isTopRankedGainer compares a position's overallRelative value against this threshold,
         * inclusive.
         */
        private val minTopRankedRelative = BigDecimal("1.5")
    }

}
