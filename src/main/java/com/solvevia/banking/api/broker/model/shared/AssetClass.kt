/*
 * Maps asset class strings to constants: Gson uses the SerializedName labels, while the companion
 * parses raw strings, letting any unmatched input become OTHER instead of null.
 */
package com.solvevia.banking.api.broker.model.shared

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class AssetClass(
    val value: String,
) : Serializable {
    @SerializedName("stock")
    STOCK("stock"),

    @SerializedName("etf")
    ETF("etf"),

    @SerializedName("fund")
    FUND("fund"),

    @SerializedName("derivative")
    DERIVATIVE("derivative"),

    @SerializedName("bond")
    BOND("bond"),

    @SerializedName("other")
    OTHER("other"),
    ;

    companion object {
        /**
         * Exact, case-sensitive match on value, so "Stock" finds no entry and yields OTHER.
         */
        fun create(value: String) = entries.firstOrNull { it.value == value } ?: OTHER

        /**
         * The search-response mapping below wins, and create decides only when that mapping
         * returns null.
         */
        fun createFromSearchResponse(value: String) = parseAsSearchAssetClass(value) ?: create(value)

        private fun parseAsSearchAssetClass(value: String): AssetClass? =
            when (SearchAssetClass.create(value)) {
                SearchAssetClass.INVESTMENT_PRODUCT, SearchAssetClass.LEVERAGED_PRODUCT, SearchAssetClass.FUTURE -> {
                    DERIVATIVE
                }

                SearchAssetClass.DEBT -> {
                    BOND
                }

                else -> {
                    null
                }
            }
    }
}
