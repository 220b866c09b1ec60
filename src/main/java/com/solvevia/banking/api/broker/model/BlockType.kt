package com.solvevia.banking.api.broker.model

import java.io.Serializable

enum class BlockType(val value: String) : Serializable {

    NO_BLOCK("noBlock"),
    BLOCK("block"),
    CAPITAL_MEASURE("capitalMeasure"),
    // If an unknown block type is retrieved from the API.
    UNKNOWN("unknown");

    companion object {
        /**
         * Matches the wire value exactly and case-sensitively. Any other string maps to UNKNOWN
         * instead of throwing like valueOf.
         */
        fun create(value: String) = when (value) {
            NO_BLOCK.value -> NO_BLOCK
            BLOCK.value -> BLOCK
            CAPITAL_MEASURE.value -> CAPITAL_MEASURE
            else -> UNKNOWN
        }
    }
}
