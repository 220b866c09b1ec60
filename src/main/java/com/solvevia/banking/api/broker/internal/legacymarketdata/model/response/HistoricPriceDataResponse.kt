/*
 * Maps a decoded resource tagged "pricesHistoricData" into the HistoricPriceData model. The price
 * list comes from the resource itself, while the unit, currency and market come from a metadata
 * map that the caller passes in.
 */
package com.solvevia.banking.api.broker.internal.legacymarketdata.model.response

import com.undabot.izzy.annotations.Type as ResourceType
import com.undabot.izzy.models.IzzyResource as BrokerRepository
import com.solvevia.banking.api.broker.model.legacymarketdata.HistoricPrice
import com.solvevia.banking.api.broker.model.legacymarketdata.HistoricPriceData
import com.solvevia.banking.api.broker.model.shared.AmountUnit
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.core.model.common.CurrencyCode

@ResourceType(type = "pricesHistoricData")
internal data class HistoricPriceDataResponse(
    val prices: List<HistoricPriceResponse>?
) : BrokerRepository() {

    /**
     * Reads three keys from metaData. A missing or non-String "unit" fails the cast,
     * "currencyCode" may be absent, and a missing "market" throws IllegalStateException. For
     * example, a map with "unit" and "market" but no "currencyCode" still maps.
     */
    fun toHistoricPriceData(metaData: Map<String, Any?>): HistoricPriceData =
        toHistoricPriceData(
            unit = metaData["unit"] as String,
            currencyCode = metaData.getOrDefault("currencyCode", null) as String?,
            marketName = metaData["market"] as String? ?: throw IllegalStateException("Required field")
        )

    /**
     * A null prices list becomes an empty list instead of failing. A null currencyCode leaves
     * AmountUnit with no CurrencyCode.
     */
    private fun toHistoricPriceData(
        unit: String,
        currencyCode: String?,
        marketName: String
    ): HistoricPriceData = HistoricPriceData(
        prices = prices?.map(HistoricPriceResponse::toHistoricPrice) ?: emptyList(),
        amountUnit = AmountUnit(
            unit = Units.create(unit),
            currencyCode = currencyCode?.let(::CurrencyCode)
        ),
        market = marketName
    )
}
