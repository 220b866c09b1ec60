/*
 * Converts text and broker asset classes into the asset class used for searches. create maps an
 * exact value to its entry, and createForSearchRequest turns bonds into DEBT, picks a product type
 * for derivatives by their category, and passes every other asset class through create by its
 * value.
 */
package com.solvevia.banking.api.broker.model.shared

import com.solvevia.banking.api.broker.model.legacybroker.DerivativeCategory
import java.io.Serializable

/**
 * Helper to manage the asset class used in search
 *
 */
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
         * Matching is exact and case-sensitive, so "Stock" or an empty string gives UNKNOWN.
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
         * Asset classes other than bond and derivative resolve through create, so one whose value
         * has no entry here becomes UNKNOWN.
         */
        fun createForSearchRequest(assetClass: AssetClass, derivativeCategory: DerivativeCategory?): SearchAssetClass =
            when (assetClass) {
                AssetClass.BOND -> DEBT
                // A derivative with no category is searched as OTHER.
                AssetClass.DERIVATIVE -> derivativeCategory?.let {
                    when (it) {
                        DerivativeCategory.INVESTMENT_PRODUCT -> INVESTMENT_PRODUCT
                        DerivativeCategory.LEVERAGED_PRODUCT -> LEVERAGED_PRODUCT
                    }
                } ?: OTHER
                else -> create(assetClass.value)
            }
    }
}
