/*
 * Turns the positions of one asset class into the items of a portfolio analytics screen: a donut
 * item with a center summary, then either an empty-state item or a section title with one legend
 * row per position. buildDonutItems runs a fixed pipeline. createPieces gives each position an arc
 * proportional to its asset-class relative value, groupPieces merges arcs narrower than the donut
 * gap into one trailing group and rescales the rest, and filterPositiveGroups drops groups whose
 * values do not sum above zero. The center state reads the filtered groups, while the legend is
 * built from the unfiltered ones.
 */
package app.portfolio

import dorberio.PortfolioAnalyticsItem
import dorberio.PortfolioAnalyticsItem.AssetClassDonutPiece
import dorberio.PortfolioAnalyticsItem.PortfolioAnalyticsDonutItemModel as PortfolioAnalyticsDonutItem
import dorberio.PortfolioAnalyticsItem.PortfolioAnalyticsEmptyItemModel as PortfolioAnalyticsEmptyItem
import dorberio.PortfolioAnalyticsItem.PortfolioAnalyticsListItemModel as PortfolioAnalyticsListItem
import dorberio.PortfolioAnalyticsItem.PortfolioAnalyticsSectionTitleItemModel as PortfolioAnalyticsSectionTitleItem
import dorberio.PortfolioEvent
import app.banking.support.toSingletonList
import app.broker.format.AmountFormatter
import app.broker.format.PerformanceFormatter
import app.broker.mapping.getAssetClassTitleRes
import app.donut.DonutDefaults
import app.resource.R
import app.text3.Text
import app.text3.ofValue
import com.solvevia.banking.api.broker.model.legacybroker.Position
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.AssetClass
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.core.model.common.CurrencyCode
import java.math.BigDecimal
import ui.listitem.applyPositions
import number.format.ValueContext

class DonutChartMapper(
    private val performanceFormatter: PerformanceFormatter,
    private val amountFormatter: AmountFormatter
) {

    /**
     * Placeholder used when there are no positions: one Empty-type piece spanning the full 0 to
     * 360 degrees, with neither an asset class nor a position.
     */
    private val emptyPieces: List<DonutPieceGroupItem> =
        listOf(
            DonutPieceGroupItem(AssetClassDonutPiece(0f, 360f, null, PortfolioAnalyticsItem.DonutPieceType.Empty), null)
        )

    /**
     * The selected group, if any, switches the totals and the description from the whole asset
     * class to that group.
     */
    private fun buildCenterState(
        assetClass: AssetClass,
        positions: List<Position>,
        selectedDonutPieceIndex: Int?,
        donutPieceGroups: List<DonutPieceGroup>
    ): PortfolioAnalyticsDonutItem {
        // The index refers to the filtered groups; an index outside their range counts as no
        // selection.
        val selectedPosition = selectedDonutPieceIndex?.let { donutPieceGroups.getOrNull(it) }
        val absoluteValueFormatted = calculateTotalValue(positions, selectedPosition)
        val relativeValueFormatted = calculateTotalRelative(selectedPosition)

        return PortfolioAnalyticsDonutItem(
            donutPieces = donutPieceGroups.map { it.donutPiece },
            empty = positions.isEmpty(),
            selectedDonutPieceIndex = selectedDonutPieceIndex?.takeIf { selectedPosition != null },
            amountRelative = relativeValueFormatted,
            amountAbsolute = absoluteValueFormatted,
            description = resolveTitle(assetClass, selectedPosition)
        )
    }

    /**
     * With no selection the asset class title is shown, and a group of exactly one position shows
     * that instrument's short name; any other group, including one with no positions, shows the
     * all-stocks label.
     */
    private fun resolveTitle(
        assetClass: AssetClass,
        selectedPosition: DonutPieceGroup?
    ) = if (selectedPosition == null) {
        Text.Res(assetClass.getAssetClassTitleRes())
    } else if (selectedPosition.positions.size == 1) {
        selectedPosition.positions.first().instrument.name.short.ofValue()
    } else {
        Text.Res(R.string.portfolio_donut_all_stocks_label)
    }

    private fun buildLegendItems(
        donutPieceGroups: List<DonutPieceGroup>,
        assetClass: AssetClass
    ): List<PortfolioAnalyticsListItem> {
        // The legend index counts positions across all groups.
        var legendListIndex = 0
        // Rows follow group order, so large pieces in descending value come first and the
        // positions of the merged small group come last; each row takes its group's piece type, so
        // rows of a merged group of several carry PositionsGroup.
        return donutPieceGroups.map { group ->
            group.positions.map { position ->
                val positionName = position.instrument.name.short.ofValue()
                val eventData = PortfolioEvent.OnInstrumentClick(position.instrument)
                val performance = position.performance
                // Share within the asset class and current value fall back to the formatter
                // placeholder whenever format returns null.
                val relativeValueFormatted =
                    amountFormatter.format(
                        performance?.assetClassRelative,
                        ValueContext.PERFORMANCE_OVERALL_RELATIVE
                    )
                        ?: AmountFormatter.placeholder()
                val absoluteValueFormatted =
                    amountFormatter.format(
                        performance?.currentValue,
                        ValueContext.PERFORMANCE_OVERALL_ABSOLUTE
                    )
                        ?: AmountFormatter.placeholder()
                val absoluteFormattedNumber =
                    performanceFormatter.formatOrPlaceholder(
                        performance?.overallRelative,
                        performance?.overallAbsolute
                    )
                val trendFlatTold =
                    performanceFormatter.performanceSign(
                        performance?.overallRelative,
                        performance?.overallAbsolute,
                        performance?.isOutdated
                    )
                // The counter advances after each row is built, so indices start at 0 and run
                // across all groups; groups with 2 and 3 positions give indices 0 to 4.
                PortfolioAnalyticsListItem(
                    assetClass,
                    assetClassIcon = null,
                    title = positionName,
                    percentageValue = relativeValueFormatted,
                    absoluteValue = absoluteValueFormatted,
                    performanceValues = absoluteFormattedNumber,
                    performanceStatus = trendFlatTold,
                    type = group.donutPiece.type,
                    index = legendListIndex,
                    action = eventData,
                ).also { legendListIndex++ }
            }
        }.flatten().applyPositions()
    }

    /**
     * Sums the current values of the selected group's positions, or of all positions when nothing
     * is selected or the group is empty, with missing values counted as zero and the result
     * labelled EUR; values 100 and 250.50 give 350.50 EUR.
     */
    private fun calculateTotalValue(
        positions: List<Position>,
        selectedPosition: DonutPieceGroup?
    ): Text {
        val positionsToCalculate =
            selectedPosition?.positions.takeUnless { it.isNullOrEmpty() } ?: positions
        val absoluteValueSum =
            positionsToCalculate.fold(BigDecimal.valueOf(0L)) { acc, position ->
                val amount =
                    position.performance?.currentValue?.value ?: BigDecimal.ZERO
                acc + amount
            }.let {
                Amount(it, Units.CURRENCY, CurrencyCode.EUR)
            }
        return amountFormatter.formatWithUnitSuffix(absoluteValueSum, ValueContext.PERFORMANCE_OVERALL_ABSOLUTE)
    }

    /**
     * Returns null unless a group with positions is selected; otherwise it sums their asset-class
     * relative values as a percent, so 12.5 and 7.5 give 20.
     */
    private fun calculateTotalRelative(selectedPosition: DonutPieceGroup?): Text? {
        return selectedPosition?.positions.takeUnless { it.isNullOrEmpty() }?.let { positions ->
            val relativeSum =
                positions.fold(BigDecimal.valueOf(0L)) { acc, position ->
                    val amount = position.performance?.assetClassRelative?.value ?: BigDecimal.ZERO
                    acc + amount
                }
            val relativeFormatted = Amount(relativeSum, Units.PERCENT, null)
            amountFormatter.formatWithUnitSuffix(
                relativeFormatted,
                ValueContext.PERFORMANCE_OVERALL_RELATIVE
            )
        }
    }

    /**
     * Positions are sorted by asset-class relative value, largest first, and laid out from 0
     * degrees onward, each arc being its share of the total times 360. Values 50, 30 and 20 give
     * arcs 0 to 180, 180 to 288 and 288 to 360.
     */
    private fun createPieces(
        positions: List<Position>,
        assetClass: AssetClass?
    ): List<DonutPieceGroupItem> {
        if (positions.isEmpty()) return emptyPieces

        val sum = positions.sumOf { it.performance?.assetClassRelative?.value?.toDouble() ?: 0.0 }

        var startAngle = 0f
        return positions.sortedByDescending { it.performance?.assetClassRelative?.value }.map {
            val positionValue = it.performance?.assetClassRelative?.value?.toDouble() ?: 0.0
            val weight = ((positionValue).div(sum)).times(360.0)
            val endAngle = (startAngle + weight).toFloat()
            DonutPieceGroupItem(
                AssetClassDonutPiece(
                    startAngle,
                    endAngle,
                    assetClass,
                    PortfolioAnalyticsItem.DonutPieceType.Position
                ),
                it
            ).also { startAngle = endAngle }
        }.toList()
    }

    private fun groupPieces(items: List<DonutPieceGroupItem>): List<DonutPieceGroup> {
        // Partition keeps the input order, so with sorted input the small pieces form the trailing
        // run, and their first start and last end bound one contiguous span.
        val (small, large) = items.partition { item ->
            ((item.donutPiece.endAngle - item.donutPiece.startAngle).toDouble()) < DonutDefaults.gapAngle
        }

        // Pieces narrower than the gap are merged into one group at the end;
        // the remaining pieces are scaled to leave room for it.
        val (smallDonutGroups, smallGroupScale) = if (small.isEmpty()) {
            emptyList<DonutPieceGroup>() to 1f
        } else {
            val newStartAngle = small.first().donutPiece.startAngle
            val newEndAngleNominal = small.last().donutPiece.endAngle
            val totalPairs = small.size
            // The merged piece gets at least the gap's width, measured back from the nominal end,
            // while a zero span stays zero; small pieces covering 340 to 360 that are at least as
            // wide as the gap give newEndAngle 340.
            val newEndAngle = newEndAngleNominal - with(newEndAngleNominal - newStartAngle) {
                if (this != 0f) {
                    this.coerceAtLeast(DonutDefaults.gapAngle.toFloat())
                } else {
                    this
                }
            }
            // Rescales the large pieces so that the one ending where the small run starts now ends
            // at newEndAngle; in the 340 to 360 example this is 340 / 340 = 1.
            val smallGroupScale = newEndAngle / newStartAngle

            // A single merged position keeps the Position type, and two or more become a
            // PositionsGroup.
            val donutPieceType =
                if (totalPairs == 1) PortfolioAnalyticsItem.DonutPieceType.Position else PortfolioAnalyticsItem.DonutPieceType.PositionsGroup
            listOf(
                DonutPieceGroup(
                    AssetClassDonutPiece(
                        newEndAngle,
                        newEndAngleNominal,
                        small.first().donutPiece.assetClass,
                        donutPieceType
                    ),
                    small.map { it.position }.filterNotNull()
                )
            ) to smallGroupScale
        }
        val rescaledPieces = large.map {
            DonutPieceGroup(
                positions = it.position?.toSingletonList().orEmpty(),
                donutPiece = it.donutPiece.copy(
                    startAngle = it.donutPiece.startAngle * smallGroupScale,
                    endAngle = it.donutPiece.endAngle * smallGroupScale
                )
            )
        }
        // The merged group is appended last, matching its place at the end of the circle.
        return rescaledPieces + smallDonutGroups
    }

    /**
     * Keeps only groups whose positions' asset-class relative values sum above zero, with missing
     * values counted as zero; if none remain, it returns the full-circle placeholder as a group
     * without positions.
     */
    private fun filterPositiveGroups(donutPieceGroups: List<DonutPieceGroup>): List<DonutPieceGroup> {
        val filteredByPositiveGroups = donutPieceGroups.filter {
            it.positions.fold(BigDecimal.valueOf(0L)) { acc, position ->
                val amount = position.performance?.assetClassRelative?.value ?: BigDecimal.ZERO
                acc + amount
            } > BigDecimal.ZERO
        }

        return filteredByPositiveGroups.takeIf { it.isNotEmpty() } ?: groupPieces(emptyPieces)
    }

    /**
     * The first returned item is always the donut item; with no positions the list ends with a
     * single empty item, otherwise with the asset class section title and the legend rows.
     */
    fun buildDonutItems(
        assetClass: AssetClass,
        positions: List<Position>,
        selectedDonutPieceIndex: Int?
    ): List<PortfolioAnalyticsItem> {
        val donutPieces = createPieces(positions, assetClass)
        val donutPieceGroups = groupPieces(donutPieces)
        val positiveDonutPieceGroups = filterPositiveGroups(donutPieceGroups)
        val centerState = buildCenterState(assetClass, positions, selectedDonutPieceIndex, positiveDonutPieceGroups)
        val listItems = if (positions.isEmpty()) {
            listOf(PortfolioAnalyticsEmptyItem)
        } else {
            listOf(
                PortfolioAnalyticsSectionTitleItem(
                    title = assetClass.getAssetClassTitleRes()
                )
            ) + buildLegendItems(donutPieceGroups, assetClass)
        }

        return listOf(centerState) + listItems
    }

    /**
     * One drawn piece and the positions it stands for; a merged group lists several.
     */
    private data class DonutPieceGroup(
        val donutPiece: AssetClassDonutPiece,
        val positions: List<Position>
    )

    /**
     * One piece per position before grouping; the position is null only in the placeholder piece.
     */
    private data class DonutPieceGroupItem(
        val donutPiece: AssetClassDonutPiece,
        val position: Position?
    )
}
