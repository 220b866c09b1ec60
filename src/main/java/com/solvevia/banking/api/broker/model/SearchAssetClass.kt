/*
 * Maps asset-class strings to the classes used in searches, either from raw string values or from
 * an asset class plus an optional derivative category when a search request is built. Strings that
 * match nothing become UNKNOWN.
 */
package com.solvevia.banking.api.broker.model

import java.io.Serializable

internal enum class SearchAssetClass(val value: String) : Serializable {
    STOCK("stock"),
    BOND("bond"),
    FUTURE("future"),
    FUND("fund"),
    ETF("etf"),
    DEBT("debt"),
    INVESTMENT_PRODUCT("investment-product"),
    LEVERAGED_PRODUCT("leveraged-product"),
    COMMODITY("commodity"),
    OPTION("option"),
    OTHER("other"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Compares exact, case-sensitive strings, so "Stock" or an empty string yields UNKNOWN, as
         * does "unknown" through the else branch.
         */
        fun create(value: String): SearchAssetClass =
            when (value) {
                STOCK.value -> STOCK
                BOND.value -> BOND
                FUTURE.value -> FUTURE
                FUND.value -> FUND
                ETF.value -> ETF
                DEBT.value -> DEBT
                INVESTMENT_PRODUCT.value -> INVESTMENT_PRODUCT
                LEVERAGED_PRODUCT.value -> LEVERAGED_PRODUCT
                COMMODITY.value -> COMMODITY
                OPTION.value -> OPTION
                OTHER.value -> OTHER
                else -> UNKNOWN
            }

        /**
         * Bonds are searched as DEBT rather than BOND, and derivatives are split by category, with
         * no category giving OTHER. Any other class goes through create by its value string, so a
         * value of "etf" gives ETF and an unmatched one gives UNKNOWN.
         */
        fun createForSearchRequest(assetClass: AssetClass, category: DerivativeCategory?): SearchAssetClass {
            return when (assetClass) {
                AssetClass.BOND -> DEBT
                AssetClass.DERIVATIVE -> when (category) {
                    null -> OTHER
                    DerivativeCategory.INVESTMENT_PRODUCT -> INVESTMENT_PRODUCT
                    DerivativeCategory.LEVERAGED_PRODUCT -> LEVERAGED_PRODUCT
                }
                else                 -> create(assetClass.value)
            }
        }
    }
}
