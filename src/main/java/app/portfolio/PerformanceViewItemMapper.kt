/*
 * Turns a list of asset class performances into screen items. A donut chart item always comes
 * first. When the list is empty, a single empty placeholder follows. Otherwise a section title
 * follows, then one row per held class and an add row for each class that is not held, excluding
 * OTHER. Donut angles come from each class's relative value, with small values raised to a minimum
 * gap so their slice stays visible. A selected piece index picks the class whose figures and name
 * fill the chart labels; with no valid selection the labels show totals.
 */
package app.portfolio

import dorberio.PortfolioAnalyticsItem
import dorberio.PortfolioEvent
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.broker.format.AmountFormatter
import app.broker.format.PerformanceFormatter
import app.broker.mapping.getAssetClassTitleRes
import app.donut.DonutDefaults
import app.resource.R
import app.text3.Text
import app.text3.ofResource
import com.solvevia.banking.api.broker.model.legacybroker.AssetClassPerformance
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.AssetClass
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.core.model.common.CurrencyCode
import java.math.BigDecimal
import number.format.ValueContext
import ui.listitem.applyPositions

class PerformanceViewItemMapper(
    private val performanceFormatter: PerformanceFormatter,
    private val amountFormatter: AmountFormatter,
) {

    /**
     * Rows for held classes come first, ordered by relativeValue from largest to smallest, because
     * the comparator compares the second item to the first.
     */
    private fun createPerformanceItems(assetClassPerformances: List<AssetClassPerformance>): List<PortfolioAnalyticsItem.PortfolioAnalyticsListItemModel> {
        val assetPerformanceViewItems = assetClassPerformances
            .sortedWith(PerformanceByRelativeValueAsc())
            .map { performance -> buildChartListItem(performance) }
        // The list minus a set drops every matching entry, so the remainder is each enum value not
        // held, in declaration order. OTHER is removed explicitly, which also keeps
        // getAssetClassNameRes from reaching its throwing branch. These rows have only an icon, a
        // title and an add action.
        val missingAssetClasses = (AssetClass.values().toList() - assetClassPerformances.map { it.assetClass }.toSet() - AssetClass.OTHER).map { assetClass ->
            PortfolioAnalyticsItem.PortfolioAnalyticsListItemModel(
                assetClass = assetClass,
                assetClassIcon = getAssetClassColorRes(assetClass),
                title = Text.Res(getAssetClassNameRes(assetClass)),
                type = PortfolioAnalyticsItem.DonutPieceType.AssetClass,
                action = PortfolioEvent.OnAddClick(assetClass),
            )
        }

        return (assetPerformanceViewItems + missingAssetClasses).applyPositions()
    }

    /**
     * A null selection falls back to the total label.
     */
    private fun getSelectedAssetClassLabel(
        selectedAssetClass: AssetClass?,
    ) = ofResource(
        selectedAssetClass?.let { it.getAssetClassTitleRes() } ?: R.string.portfolio_analytics_total
    )

    /**
     * first cannot fail from buildDonutViewItem, because the selected class is read from pieces
     * built from this same list. With no selection, the values of all classes are summed into one
     * EUR currency amount, for example 1200 and 800 give 2000.
     */
    private fun getSelectedAssetClassValueLabel(assetClassPerformances: List<AssetClassPerformance>, selectedAssetClass: AssetClass?): Text {
        val selected = selectedAssetClass?.let { selected ->
            assetClassPerformances.first { it.assetClass == selected }
        }
        val assetClassValue = selected?.totalValue ?: Amount(
            value = assetClassPerformances.fold(BigDecimal.valueOf(0)) { acc, assetClassPerformance ->
                acc.add(assetClassPerformance.totalValue.value)
            },
            unit = Units.CURRENCY,
            currencyCode = CurrencyCode.EUR,
        )
        return amountFormatter.formatWithUnitSuffix(assetClassValue, ValueContext.PERFORMANCE_OVERALL_ABSOLUTE)
    }

    private fun buildDonutViewItem(
        assetClassPerformances: List<AssetClassPerformance>,
        selectedDonutPieceIndex: Int?,
    ): PortfolioAnalyticsItem.PortfolioAnalyticsDonutItemModel {
        val donutPieces = buildDonutPieces(assetClassPerformances)
        val selectedIndex = selectedDonutPieceIndex
        // An index outside donutPieces counts as no selection. In the empty case the only piece has
        // no asset class, so the total labels are shown.
        val selectedDonutAssetClass = selectedIndex
            ?.let { donutPieces.getOrNull(selectedIndex) }?.assetClass
        // With no selected class this matches nothing, so the relative amount passed on is null.
        val selectedAssetClassPerformance = assetClassPerformances.firstOrNull { it.assetClass == selectedDonutAssetClass }
        val selectedAssetClassRelativeValue = selectedAssetClassPerformance?.relativeValue
        val hasNoData = assetClassPerformances.isEmpty()

        return PortfolioAnalyticsItem.PortfolioAnalyticsDonutItemModel(
            donutPieces = donutPieces,
            empty = hasNoData,
            selectedDonutPieceIndex = selectedDonutPieceIndex?.takeIf { it in donutPieces.indices },
            amountRelative = amountFormatter.format(
                amount = selectedAssetClassRelativeValue,
                valueContext = ValueContext.PERFORMANCE_OVERALL_RELATIVE,
            ),
            amountAbsolute = getSelectedAssetClassValueLabel(assetClassPerformances, selectedDonutAssetClass),
            description = getSelectedAssetClassLabel(selectedDonutAssetClass),
        )
    }

    /**
     * Only reached for classes missing from the list, which never include OTHER, so the throwing
     * branch is not hit there.
     */
    @StringRes
    private fun getAssetClassNameRes(assetClass: AssetClass) = when (assetClass) {
        AssetClass.STOCK -> R.string.asset_class_stock
        AssetClass.ETF -> R.string.asset_class_etf
        AssetClass.FUND -> R.string.asset_class_fund
        AssetClass.DERIVATIVE -> R.string.asset_class_derivative
        AssetClass.BOND -> R.string.asset_class_bond
        AssetClass.OTHER -> throw IllegalStateException("OTHER unexpected")
    }

    private fun buildDonutPieces(assetClassPerformances: List<AssetClassPerformance>): List<PortfolioAnalyticsItem.AssetClassDonutPiece> {
        // With no data the ring is one Empty piece from 0 to 360 degrees with no asset class.
        if (assetClassPerformances.isEmpty()) {
            return listOf(
                PortfolioAnalyticsItem.AssetClassDonutPiece(
                    startAngle = 0f,
                    endAngle = 360f,
                    assetClass = null,
                    type = PortfolioAnalyticsItem.DonutPieceType.Empty,
                ),
            )
        }

        val donutGap = DonutDefaults.gapPercent
        // Each value is raised to the gap before summing, so the proportions below add up to 1 and
        // the last piece ends near 360. With a gap of, say, 2, the values 70, 29 and 1 sum to 101.
        // The piece with value 1 then gets 2/101 of the ring, about 7.1 degrees.
        val valuesAddedGaps = assetClassPerformances.sumOf {
            it.relativeValue.value.toDouble().coerceAtLeast(donutGap)
        }
        val valuesDescending = assetClassPerformances.sortedWith(PerformanceByRelativeValueDesc())
        // sortedWith is stable, so moving OTHER to the end keeps the descending order among the
        // remaining classes.
        val otherLast = valuesDescending.sortedWith(OtherAssetClassLastComparator())

        // start is carried across the map lambda, and map runs in order, so each piece begins
        // where the previous one ended.
        var start = 0f
        return otherLast.map { assetClassPerformance ->
            val value = assetClassPerformance.relativeValue.value.toDouble()
            // values below the gap size are raised to it so every piece stays visible
            val proportion = value.coerceAtLeast(donutGap) / valuesAddedGaps
            // The angles accumulate as floats, so the last end can differ slightly from 360.
            val end = (start + proportion * 360f).toFloat()
            val assetClass = assetClassPerformance.assetClass
            // parallelGaps is true for pieces at or above the gap size, and also when start plus
            // end is 360, as for a single piece spanning 0 to 360.
            PortfolioAnalyticsItem.AssetClassDonutPiece(
                startAngle = start,
                endAngle = end,
                assetClass = assetClass,
                type = PortfolioAnalyticsItem.DonutPieceType.AssetClass,
                parallelGaps = value >= donutGap || start + end == 360f,
            ).also {
                start = end
            }
        }
    }

    @DrawableRes
    private fun getAssetClassColorRes(assetClass: AssetClass) =
        when (assetClass) {
            AssetClass.STOCK -> R.drawable.asset_class_color_stock
            AssetClass.ETF -> R.drawable.asset_class_color_etf
            AssetClass.FUND -> R.drawable.asset_class_color_fund
            AssetClass.DERIVATIVE -> R.drawable.asset_class_color_derivative
            AssetClass.BOND -> R.drawable.asset_class_color_bond
            AssetClass.OTHER -> R.drawable.asset_class_color_other
        }

    /**
     * Builds a row for a held class, with its share, total value and performance text, and a click
     * action that opens that class.
     */
    private fun buildChartListItem(assetClassPerformance: AssetClassPerformance): PortfolioAnalyticsItem.PortfolioAnalyticsListItemModel {
        val assetClass = assetClassPerformance.assetClass
        val id = assetClass
        val colorRes = getAssetClassColorRes(assetClass)
        val label = Text.Res(assetClass.getAssetClassTitleRes())
        val value = amountFormatter.format(assetClassPerformance.relativeValue, ValueContext.PERFORMANCE_OVERALL_RELATIVE)
        val absoluteValue = amountFormatter.format(assetClassPerformance.totalValue, ValueContext.PERFORMANCE_OVERALL_ABSOLUTE)
        val percentText = performanceFormatter.formatOrPlaceholder(assetClassPerformance.relativePerformance, assetClassPerformance.absolutePerformance)
        val performanceSign = performanceFormatter.performanceSign(assetClassPerformance.relativePerformance, assetClassPerformance.absolutePerformance, isOutdated = false)
        val drawableType = PortfolioAnalyticsItem.DonutPieceType.AssetClass
        val action = PortfolioEvent.OnAssetClassClick(assetClass)

        return PortfolioAnalyticsItem.PortfolioAnalyticsListItemModel(
            assetClass = id,
            assetClassIcon = colorRes,
            title = label,
            percentageValue = value,
            absoluteValue = absoluteValue,
            performanceValues = percentText,
            performanceStatus = performanceSign,
            type = drawableType,
            action = action,
        )
    }

    /**
     * This is the public entry point; the selected index is forwarded to the donut item, which
     * bounds-checks it.
     */
    fun buildItems(
        assetClassPerformances: List<AssetClassPerformance>,
        selectedDonutPieceIndex: Int?,
    ): List<PortfolioAnalyticsItem> {
        val viewItem = buildDonutViewItem(assetClassPerformances, selectedDonutPieceIndex)

        val createPerformanceItems =
            if (assetClassPerformances.isEmpty()) {
                listOf(PortfolioAnalyticsItem.PortfolioAnalyticsEmptyItemModel)
            } else {
                listOf(PortfolioAnalyticsItem.PortfolioAnalyticsSectionTitleItemModel(R.string.portfolio_analytics_asset_classes_title)) + createPerformanceItems(
                    assetClassPerformances,
                )
            }

        return listOf(
            viewItem,
        ) + createPerformanceItems
    }

    /**
     * The comparator compares the second item to the first, so larger relative values sort first,
     * the same order as PerformanceByRelativeValueDesc.
     */
    private class PerformanceByRelativeValueAsc : Comparator<AssetClassPerformance> {
        override fun compare(first: AssetClassPerformance, second: AssetClassPerformance): Int {
            return compareValues(second.relativeValue.value, first.relativeValue.value)
        }
    }

    /**
     * false sorts before true, so OTHER goes after every other class, and two non-OTHER items
     * compare equal.
     */
    private class OtherAssetClassLastComparator : Comparator<AssetClassPerformance> {
        override fun compare(first: AssetClassPerformance, second: AssetClassPerformance): Int {
            val firstOther = first.assetClass == AssetClass.OTHER
            val secondOther = second.assetClass == AssetClass.OTHER
            return compareValues(firstOther, secondOther)
        }
    }

    private class PerformanceByRelativeValueDesc : Comparator<AssetClassPerformance> {
        override fun compare(first: AssetClassPerformance, second: AssetClassPerformance): Int {
            return compareValues(second.relativeValue.value, first.relativeValue.value)
        }
    }
}
