/*
 * Maps block status strings to constants through an exact when match, turning any unrecognised
 * value into UNKNOWN.
 */
package com.solvevia.banking.api.broker.model.shared

import java.io.Serializable

enum class BlockType(
    val value: String,
) : Serializable {
    NO_BLOCK("noBlock"),
    BLOCK("block"),
    CAPITAL_MEASURE("capitalMeasure"),
    UNKNOWN("unknown"),
    ;

    companion object {
        fun create(value: String) =
            when (value) {
                NO_BLOCK.value -> NO_BLOCK
                BLOCK.value -> BLOCK
                CAPITAL_MEASURE.value -> CAPITAL_MEASURE
                else -> UNKNOWN
            }
    }
}
