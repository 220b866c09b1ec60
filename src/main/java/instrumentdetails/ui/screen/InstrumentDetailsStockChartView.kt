/*
 * Shows an instrument's price header above a line chart of its historic prices, with a row of
 * range buttons underneath. Touching the chart stores the touched price in `selectedPoint`, and
 * the header's amount, timestamp and market are recomputed from it on recomposition. When the
 * touch is cleared, the header goes back to the quote's own values. A saveable `showNoData` flag
 * is set through the chart's callback and cleared whenever a new range is picked, before the range
 * reaches the caller.
 */
package instrumentdetails.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.res.ResourcesCompat
import com.solvevia.banking.api.broker.model.legacymarketdata.HistoricPrice
import com.solvevia.banking.api.broker.model.legacymarketdata.HistoricPriceDataTimeRange
import app.broker.format.AmountFormatter
import app.banking.support.toAmount
import app.text3.resolveComposable
import app.theme.Theme
import app.result.Result
import app.resource.R
import broker.QuoteHeaderView
import chart.tweenSpec
import ui.chart.ChartDataRangeButtonsRow
import ui.chart.LineChart
import ui.chart.LineChartData
import graph.draw.AnimatedPointDrawer
import graph.line.LineDrawer
import chart.axis.AxisLabelRenderer
import chart.marker.MarkerDrawer
import app.instrumentdetails.InstrumentDetailsStockChartItem
import org.koin.compose.getKoin

/**
 * `amountFormatter` defaults to the instance Koin resolves, so callers only pass one to override
 * it.
 */
@Composable
fun InstrumentDetailsStockChartView(
    item: InstrumentDetailsStockChartItem,
    onRangeSelected: (HistoricPriceDataTimeRange) -> Unit,
    amountFormatter: AmountFormatter = getKoin().get(),
) {
    // This one gradient does three jobs: the inactive point colour, the line's no-data colour, and
    // the active colour when prices are outdated.
    val gradient = listOf(Color(0x5E004880), Color(0x5E004880))
    // Outdated price data reuses the no-data gradient. Only current prices get the teal-to-blue
    // pair.
    val marker = if (item.stockChartViewData.isPriceDataOutdated) {
        gradient
    } else {
        listOf(Color(0xFF14EADD), Color(0xFF148DEA))
    }
    val inactiveGradient = listOf(Color(0xFFD3E4F2), Color(0xFFD3E4F2))
    // Uses `remember`, not `rememberSaveable`, so a touched point is dropped when the composable
    // is recreated. Null means nothing is touched.
    var selectedPoint by remember { mutableStateOf<HistoricPrice?>(null) }
    // The touched point's `last` value becomes an amount through the loaded data's `amountUnit`.
    // If nothing is touched, or the data is not a loaded result (`getOrNull` gives null),
    // `selectedQuote` is null.
    val amountText = item.quoteViewData.resolvePrice(
        selectedQuote = selectedPoint?.last?.let { last ->
            item.stockChartViewData.historicPriceData.getOrNull()?.amountUnit?.toAmount(last)
        },
        amountFormatter = amountFormatter,
    ).resolveComposable()
    // Passes the touched point's `dateTime`, or null when nothing is touched, together with the
    // current range and the outdated flag.
    val lastUpdateText = item.quoteViewData.formatTimestamp(
        selectedPoint?.dateTime,
        range = item.stockChartViewData.timeRange,
        priceDataOutdated = item.stockChartViewData.isPriceDataOutdated,
    )
    // `takeIf` keeps the loaded data's market only while a point is touched. Otherwise
    // `selectedMarket` is null.
    val marketText = item.quoteViewData.resolveMarket(
        selectedMarket = item.stockChartViewData.historicPriceData.getOrNull()?.market.takeIf {
            selectedPoint != null
        },
    )
    // Saveable so the flag survives recreation. It is set only by the chart's callback below and
    // cleared only by a range selection.
    var showNoData by rememberSaveable { mutableStateOf(false) }
    Column(
        modifier = Modifier.padding(top = Theme.dimens.contentPadding),
    ) {
        QuoteHeaderView(
            quote = amountText,
            quoteTimestamp = lastUpdateText,
            quoteMarket = marketText,
            modifier = Modifier
                .padding(horizontal = Theme.dimens.contentPadding)
                .padding(bottom = Theme.dimens.headerSpacing),
        )
        // The arguments are positional, so their order must match `LineChart`'s parameter list.
        LineChart(
            item.stockChartViewData.buildChartData(),
            tweenSpec,
            0.dp,
            Theme.dimens.contentPadding,
            AnimatedPointDrawer(
                diameter = 6.dp,
                activeGradient = marker,
                inactiveGradient = gradient,
            ),
            LineDrawer(
                lineWidth = 2.dp,
                lineGap = 5.dp,
                gradient = marker,
                noDataGradient = gradient,
                inactiveGradient = inactiveGradient,
            ),
            AxisLabelRenderer(
                backgroundColor = Theme.colors.surface,
                axisLineThickness = 1.dp,
                axisLineColor = Theme.colors.outline,
                labelTextSize = Theme.typography.body.fontSize,
                labelTextColor = Theme.colors.onSurface,
                labelTypeface = ResourcesCompat.getFont(LocalContext.current, R.font.ui_text),
                labelMarginStart = Theme.dimens.contentPadding,
                labelPaddingHorizontal = Theme.dimens.labelPaddingHorizontal,
                labelPaddingVertical = Theme.dimens.labelPaddingVertical,
                labelColor = Theme.colors.surface,
                labelOpacity = 0.8f,
                labelRadius = Theme.dimens.labelRadius,
            ),
            MarkerDrawer(1.dp, Theme.colors.markerBackground),
            // Drawn inside the chart when there is nothing to plot
            { NoDataView(item, item.stockChartViewData.buildChartData()) },
            { _, position ->
                selectedPoint = position?.let {
                    // The chart's reported position is used directly as an index into the loaded
                    // `prices` list. A null position, or data that is not loaded, resets the
                    // selection to null.
                    item.stockChartViewData.historicPriceData.getOrNull()?.prices?.get(it)
                }
            },
            showNoData,
            { showNoData = true },
            Modifier
                .testTag("InstrumentDetailsStockChartView_lineChart_view")
                .fillMaxWidth()
                .height(250.dp),
        )
        // Clearing the flag first keeps a no-data state from the previous range from carrying over
        // to the newly requested one.
        ChartDataRangeSelectionView(item) {
            showNoData = false
            onRangeSelected(it)
        }
    }
}

/**
 * Idle data shows nothing. An error, or a chart with zero points, shows the label. Any other state
 * with at least one point also shows nothing.
 */
@Composable
private fun NoDataView(
    item: InstrumentDetailsStockChartItem,
    chartData: LineChartData,
) {
    val result = item.stockChartViewData.historicPriceData

    if (result is Result.Idle) {
        return
    }

    if (result is Result.Error || chartData.points.isEmpty()) {
        NoDataLabel()
    }
}

@Composable
private fun NoDataLabel() {
    // `wrapContentSize` sizes the box to its text, and the surface background hides the chart
    // drawn behind it.
    Box(
        modifier = Modifier
            .wrapContentSize()
            .background(color = Theme.colors.surface),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(R.string.no_data),
            modifier = Modifier
                .testTag("InstrumentDetailsStockChartView_noData_text")
                .padding(Theme.dimens.sectionSpacing),
            color = Theme.colors.onSurface,
            style = Theme.typography.body,
        )
    }
}

/**
 * Each `rangeLabels` entry pairs a range with a string resource id. The id is resolved here
 * because `stringResource` can only be called during composition. The button row then marks the
 * current `timeRange` as selected.
 */
@Composable
private fun ChartDataRangeSelectionView(
    item: InstrumentDetailsStockChartItem,
    onRangeSelected: (HistoricPriceDataTimeRange) -> Unit,
) {
    ChartDataRangeButtonsRow(
        ranges = item.stockChartViewData.rangeLabels.map {
            it.first to stringResource(it.second)
        },
        rangeSelectionCallback = {
            onRangeSelected(it)
        },
        selectedRange = item.stockChartViewData.timeRange,
        modifier = Modifier
            .padding(
                start = Theme.dimens.contentPadding,
                top = Theme.dimens.contentPadding,
                end = Theme.dimens.contentPadding,
                bottom = Theme.dimens.sectionSpacing,
            ),
    )
}
