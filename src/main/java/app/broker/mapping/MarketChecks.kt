/*
 * Splits organised trading facility markets by exact, case-sensitive name, so that a market of any
 * other type makes both checks false.
 */
package app.broker.mapping

import com.solvevia.banking.api.broker.model.legacybroker.Market
import com.solvevia.banking.api.broker.model.legacybroker.MarketType

internal fun Market.isFundCompany(): Boolean {
    return marketType == MarketType.ORGANISED_TRADING_FACILITY &&
        name == "Fondsgesellschaft"
}

internal fun Market.isOtherTradingFacility(): Boolean {
    return marketType == MarketType.ORGANISED_TRADING_FACILITY &&
        name != "Fondsgesellschaft"
}
