/*
 * Lists risk classes with their camel-case string values; create looks a string up among the
 * constants and falls back to OTHER.
 */
package com.solvevia.banking.api.broker.model.legacybroker

import java.io.Serializable

enum class RiskClass(val value: String) : Serializable {
    MONEY_MARKET_FUNDS("moneyMarketFunds"),
    OPEN_REAL_ESTATE_FUNDS("openRealEstateFunds"),
    EUR_BONDS_AND_ETFS("eurBondsAndEtfs"),
    NON_EUR_BONDS_AND_ETFS("nonEurBondsAndEtfs"),
    COMPLEX_BONDS("complexBonds"),
    MIXED_FUNDS_AND_FUND_OF_FUNDS("mixedFundsAndFundOfFunds"),
    EQUITY_FUNDS_AND_ETFS("equityFundsAndEtfs"),
    STOCKS("stocks"),
    CERTIFICATES("certificates"),
    LEVERAGE_PRODUCTS("leverageProducts"),
    CRYPTO_CURRENCY_INVESTMENT_PRODUCTS("cryptoCurrencyInvestmentProducts"),
    OTHER("other");

    companion object {
        fun create(value: String): RiskClass {
            // There is no UNKNOWN constant, so an unmatched string such as "Stocks" yields OTHER,
            // the same as a real match on "other".
            return values().find { it.value == value } ?: OTHER
        }
    }
}
