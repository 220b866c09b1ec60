package com.solvevia.banking.api.broker.model.shared

import java.io.Serializable

/**
 * The possible order sides
 *
 * @param value The side as expected from REST API
 */
enum class Side(val value: String) : Serializable {
    BUY(value = "buy"),
    SELL(value = "sell");

    companion object {
        /**
         * Unlike the other mappers here, an unrecognised side throws IllegalStateException instead
         * of falling back to a default.
         */
        fun create(value: String): Side = when (value) {
            BUY.value -> BUY
            SELL.value -> SELL
            else -> throw IllegalStateException("Invalid side $value")
        }
    }
}
