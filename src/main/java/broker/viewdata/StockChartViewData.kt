/*
 * Turns a historic price result and a time range into line-chart data: one point per price, three
 * y-axis labels, and two fractions for how much of the range the points cover. The stale flag is
 * computed once at construction and is set only for the one-day range. rangeLabels pairs each
 * range with its label resource.
 */
package broker.viewdata

import app.banking.support.formatNumber
import app.banking.support.isToday
import app.broker.format.AmountFormatter
import app.result.Result
import app.resource.ResourceIds
import com.solvevia.banking.api.broker.model.legacymarketdata.HistoricPriceData
import com.solvevia.banking.api.broker.model.legacymarketdata.HistoricPriceDataTimeRange
import com.solvevia.banking.api.broker.model.legacymarketdata.HistoricPriceDataTimeRange.P1D
import com.solvevia.banking.api.broker.model.legacymarketdata.HistoricPriceDataTimeRange.P1Y
import com.solvevia.banking.api.broker.model.legacymarketdata.HistoricPriceDataTimeRange.P3M
import com.solvevia.banking.api.broker.model.legacymarketdata.HistoricPriceDataTimeRange.P5Y
import com.solvevia.banking.api.broker.model.legacymarketdata.HistoricPriceDataTimeRange.P7D
import androidx.compose.runtime.Immutable as StableData
import java.math.BigDecimal
import number.format.ValueContext
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit
import ui.chart.LineChartData

@StableData
data class StockChartViewData(
    val historicPriceData: Result<HistoricPriceData>,
    val timeRange: HistoricPriceDataTimeRange,
    private val stockChartEnabled: Boolean = true
) {

    /**
     * False for ranges other than P1D, and whenever hasStalePrices finds no date to check.
     */
    private val priceDataOutdated = (timeRange == P1D) && historicPriceData.hasStalePrices()

    val isPriceDataOutdated: Boolean
        get() = priceDataOutdated

    val rangeLabels: List<Pair<HistoricPriceDataTimeRange, Int>> = listOf(
        P1D to ResourceIds.rangeOneDay,
        P7D to ResourceIds.rangeSevenDays,
        P3M to ResourceIds.rangeThreeMonths,
        P1Y to ResourceIds.rangeOneYear,
        P5Y to ResourceIds.rangeFiveYears
    )

    private fun Result<HistoricPriceData>.hasStalePrices(): Boolean {
        // Only the last price is checked. A missing result, an empty list or a null date counts as
        // not stale.
        this.getOrNull()?.prices?.lastOrNull()?.dateTime?.let { dateTime ->
            return !dateTime.isToday()
        }
        return false
    }

    fun buildChartData(): LineChartData {
        // A disabled chart or fewer than two prices gives an empty list. That list leads to
        // placeholder axes and both fractions at 0.
        val chartEntries =
            historicPriceData.getOrNull()?.prices?.takeIf { stockChartEnabled && it.size >= 2 }?.map { price ->
                LineChartData.Point(price.last.toFloat())
            } ?: emptyList()
        return LineChartData(
            chartEntries,
            chartEntries.buildAxisValues(),
            false,
            chartEntries.computeTimeFraction(),
            chartEntries.computeCountFraction()
        )
    }

    // Share of the time range that lies before the first price
    private fun List<LineChartData.Point>.computeTimeFraction(): Float {
        val earliest = historicPriceData.getOrNull()?.prices?.firstOrNull()?.dateTime
        return when {
            // until counts whole days. For example, with P3M (91 days) and the first price 45 days
            // old: 45/91 ≈ 0.495, so the result is ≈ 0.505.
            timeRange == P1D || earliest == null || isEmpty() -> 0F
            else -> 1F - earliest.until(ZonedDateTime.now(), ChronoUnit.DAYS).div(timeRange.days.toFloat()).coerceIn(0F, 1F)
        }
    }

    // For a single day, the part not yet covered, assuming 90 points fill the day
    private fun List<LineChartData.Point>.computeCountFraction(): Float =
        when {
            // For example, 45 points give 1 − 0.5 = 0.5. At 90 points or more the result is 0.
            timeRange != P1D || isEmpty() -> 0F
            else -> 1F - size.div(90F).coerceAtMost(1F)
        }

    private fun List<LineChartData.Point>.buildAxisValues(): List<LineChartData.Axis> {
        val values = mapNotNull { it.value }
        var minValue = values.minOrNull() ?: 0F
        var maxValue = values.maxOrNull() ?: 0F
        // Flat data gets a non-zero span. For example, all values 0.5: the minimum 0.5 − 1 is
        // raised to 0, the maximum becomes 1.5 and the middle 0.75.
        if (minValue == maxValue) {
            minValue -= 1F
            minValue = minValue.coerceAtLeast(0F)
            maxValue += 1F
        }
        val middleValue = minValue + ((maxValue - minValue) / 2F)
        // Fewer than two points give axes at 0, 1 and 2 with placeholder labels. Otherwise each
        // label is built from the float's decimal string through BigDecimal. This way 0.1F formats
        // as 0.1 rather than its binary expansion.
        return if (size < 2) listOf(
            LineChartData.Axis(0F, AmountFormatter.placeholder().value),
            LineChartData.Axis(1F, AmountFormatter.placeholder().value),
            LineChartData.Axis(2F, AmountFormatter.placeholder().value)
        ) else listOf(minValue, middleValue, maxValue).map { axisValue ->
            LineChartData.Axis(axisValue, BigDecimal(axisValue.toString()).formatNumber(valueContext = ValueContext.POSITION_QUOTE))
        }
    }

    /**
     * These are approximate day counts, used only as the divisor in computeTimeFraction. The P1D
     * value is never reached there, because P1D returns 0 first.
     */
    private val HistoricPriceDataTimeRange.days: Int
        get() = when (this) {
            P1D -> 1
            P7D -> 7
            P3M -> 91
            P1Y -> 365
            P5Y -> 1826
        }

    companion object
}
