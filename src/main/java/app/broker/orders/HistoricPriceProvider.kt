/*
 * Forwards historic price requests for one ISIN and time range to the historic price API and
 * returns that call's result unchanged.
 */
package app.broker.orders

import broker.service.HistoricPriceApi
import com.solvevia.banking.api.broker.model.legacymarketdata.HistoricPriceDataTimeRange

class HistoricPriceProvider(private val historicPriceDataRepository: HistoricPriceApi) {
    fun getHistoricPrices(isin: String, timeRange: HistoricPriceDataTimeRange) =
        historicPriceDataRepository.getHistoricPriceData(isin, timeRange)
}
