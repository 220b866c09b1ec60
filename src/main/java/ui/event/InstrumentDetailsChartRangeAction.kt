/*
 * UI event carrying the chart time range the user picked on instrument details.
 */
package ui.event

import common.UiEvent
import com.solvevia.banking.api.broker.model.legacymarketdata.HistoricPriceDataTimeRange

data class InstrumentDetailsChartRangeAction(val range: HistoricPriceDataTimeRange) : UiEvent
