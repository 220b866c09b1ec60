/*
 * Parses product type strings such as "etf" into constants and throws IllegalStateException on any
 * unmatched value.
 */
package com.solvevia.banking.api.broker.model

import java.io.Serializable

/**
 * Product type of an AIP
 */
enum class AipProductType(val value: String): Serializable {
    STOCK("stock"),
    FUND("fund"),
    CERTIFICATE("certificate"),
    ETF("etf");

    companion object {
        fun create(value: String): AipProductType {
            // entries lists the constants in declaration order.
            return entries.firstOrNull {
                it.value == value
            } ?: error("Non-extensible enum cannot parse $value")
        }
    }
}
