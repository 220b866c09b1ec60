package com.solvevia.banking.shared.util

import java.math.BigDecimal

/**
 * Reads the decimal numbers that API answers send as strings, such as "1.25".
 */
object DecimalParser {

    /**
     * Throws NumberFormatException for a value that is no plain decimal number.
     */
    fun parse(value: String): BigDecimal = BigDecimal(value.trim())
}
