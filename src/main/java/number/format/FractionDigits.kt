/*
 * Holds the lowest and highest number of digits to show after the decimal point.
 */
package number.format

data class FractionDigits(
    val min: Int,
    val max: Int
)
