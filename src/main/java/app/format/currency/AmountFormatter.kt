/*
 * Turns strings of minor-unit digits into symbol-free currency text and back into bare digits,
 * sharing one NumberFormat and using BigDecimal for the amount.
 */
package app.format.currency

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat

class AmountFormatter(
    private val numberFormat: NumberFormat = NumberFormat.getCurrencyInstance().apply {
        (this as? DecimalFormat)?.apply {
            val symbols = decimalFormatSymbols

            symbols.currencySymbol = ""

            // The edited symbols only take effect once assigned back to the format; a NumberFormat
            // that is not a DecimalFormat keeps its currency symbol.
            decimalFormatSymbols = symbols
        }
    }
) {
    fun formatDigits(digits: String): String =
        numberFormat.format(
            parseAmount(digits)
        ).trim()

    // Keeps only digit characters and drops leading zeros, so 1.05 in a two-decimal currency
    // returns 105.
    fun formatAmount(amount: BigDecimal): String =
        numberFormat.format(amount).trim().filter {
            it in DIGITS
        }.trimStart('0')

    // The digits are minor units, so they are divided by 100; invalid input yields zero.
    fun parseAmount(digits: String): BigDecimal =
        runCatching {
            BigDecimal(digits).divide(
                BigDecimal(100)
            )
        }.getOrDefault(
            BigDecimal.ZERO
        )

    fun stripNonDigits(text: String): String =
        text.trim().filter {
            it in DIGITS
        }.trimStart('0')

    companion object {
        private val DIGITS = "0123456789".toCharArray()
    }
}
