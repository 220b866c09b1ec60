/*
 * Maps asset class strings to constants, with a second entry point that first translates
 * search-response categories through SearchAssetClass. The @SerializedName names let Gson read and
 * write the same lowercase strings as value, and unmatched strings become OTHER.
 */
package com.solvevia.banking.api.broker.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class AssetClass(val value: String): Serializable {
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
    OTHER("other");

    companion object {

        /**
         * Returns null for categories other than DEBT, INVESTMENT_PRODUCT, LEVERAGED_PRODUCT and
         * FUTURE, so createFromSearchResponse falls back to create.
         */
        private fun parseAsSearchAssetClass(value: String): AssetClass? {
            return when (SearchAssetClass.create(value)) {
                SearchAssetClass.DEBT -> BOND
                SearchAssetClass.INVESTMENT_PRODUCT,
                SearchAssetClass.LEVERAGED_PRODUCT,
                SearchAssetClass.FUTURE -> DERIVATIVE
                else -> null
            }
        }
        fun create(value: String): AssetClass {
            return entries.firstOrNull {
                it.value == value
            } ?: OTHER
        }

        fun createFromSearchResponse(value: String): AssetClass {
            return parseAsSearchAssetClass(value) ?: create(value)
        }
    }
}
