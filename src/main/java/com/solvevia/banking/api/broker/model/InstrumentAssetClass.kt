/*
 * Maps lowercase, hyphenated asset-class strings to enum constants through each constant's value,
 * so raw asset-class text becomes a typed class.
 */
package com.solvevia.banking.api.broker.model

import java.io.Serializable

/**
 * Values for asset class of a security
 */
enum class InstrumentAssetClass(val value: String) : Serializable {
    STOCK("stock"),
    INDEX("index"),
    DEBT("debt"),
    FUTURE("future"),
    FUND("fund"),
    ETF("etf"),
    INVESTMENT_PRODUCT("investment-product"),
    LEVERAGED_PRODUCT("leveraged-product"),
    CURRENCY("currency"),
    COMMODITY("commodity"),
    OPTION("option"),
    INTEREST_RATE("interest-rate"),
    RIGHT("right"),
    OTHER("other"),
    UNKNOWN("unknown");

    companion object {
        fun create(value: String): InstrumentAssetClass {
            // The match is exact and case-sensitive, so an unmatched string such as "Stock" yields
            // UNKNOWN instead of throwing.
            return entries.firstOrNull { it.value == value } ?: UNKNOWN
        }
    }
}
