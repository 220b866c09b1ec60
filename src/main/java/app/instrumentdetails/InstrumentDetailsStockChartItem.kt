/*
 * Instrument-details list item that carries the stock chart data together with its quote data.
 */
package app.instrumentdetails

import broker.viewdata.QuoteViewData
import broker.viewdata.StockChartViewData
import compose.Keep2

@Keep2
data class InstrumentDetailsStockChartItem(
    val stockChartViewData: StockChartViewData,
    val quoteViewData: QuoteViewData
) : InstrumentDetailsItem
