/*
 * Parses Aip product-type strings strictly, with no fallback constant.
 */
package com.solvevia.banking.api.broker.model.legacyorderbook

import java.io.Serializable

enum class AipProductType(val value: String) : Serializable {
    STOCK("stock"),
    FUND("fund"),
    CERTIFICATE("certificate"),
    ETF("etf");

    companion object {
        /**
         * error throws IllegalStateException for any string that does not match, such as "bond" or
         * "ETF", so callers must pass lowercase known values.
         */
        fun create(value: String) = entries.firstOrNull { it.value == value }
            ?: error("Non-extensible enum cannot parse $value")
    }
}
