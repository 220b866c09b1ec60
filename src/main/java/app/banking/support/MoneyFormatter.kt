/*
 * Formats BigDecimal values as locale-aware currency, plain numbers, percentages and abbreviated
 * euro amounts, and adds small sign and equality helpers. Each public formatter takes a JDK format
 * for the default locale and passes it to formatValue. formatValue sets fraction digits from
 * fractionDigitsFor, the sign prefixes and the value context's rounding mode, then formats the
 * value.
 */
package app.banking.support

import resources.CodeConstants
import app.text3.Text
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.core.model.common.CurrencyCode
import number.format.ValueContext
import number.format.fractionDigitsFor
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

private fun formatValue(
    value: BigDecimal,
    format: DecimalFormat,
    units: Units?,
    valueContext: ValueContext,
    displayPlusSignForPositiveNumbers: Boolean,
    keepOriginalTrailingZeros: Boolean = false
): String {
    // Zero and negative values never get the plus sign.
    val plusSign = if (displayPlusSignForPositiveNumbers && value > BigDecimal.ZERO) "+" else ""
    val fractionDigits = value.fractionDigitsFor(units, valueContext)

    with(format) {
        // Kept trailing zeros show as many decimals as the value has, within the maximum.
        minimumFractionDigits = if (keepOriginalTrailingZeros) value.scale().coerceIn(fractionDigits.min, fractionDigits.max) else fractionDigits.min
        maximumFractionDigits = fractionDigits.max
        // Runs before positivePrefix gains the plus, so negatives show a minus sign plus the
        // original prefix (such as a currency symbol), never a plus.
        negativePrefix = "\u2212${positivePrefix}"
        positivePrefix = plusSign + positivePrefix
        roundingMode = valueContext.roundingMode
    }

    return format.format(value)
}

/**
 * Compares numerically and ignores scale: 1.0 and 1.00 are equal here, unlike with equals.
 */
fun BigDecimal.isEqualTo(value: BigDecimal) = compareTo(value) == 0

fun BigDecimal.abbreviate(): Text {
    val trillion = BigDecimal(1000000000000)
    val billion = BigDecimal(1000000000)
    val million = BigDecimal(1000000)

    // Picks the largest unit the value reaches. For example, 2,500,000 is divided by a million to
    // give 2.50 with the million label. Values below a million, negatives included, keep a factor
    // of one and an empty label.
    val (factor, label) = when {
        this >= trillion -> Pair(trillion, Text.Res(CodeConstants.TRILLION_LABEL))
        this >= billion -> Pair(billion, Text.Res(CodeConstants.BILLION_LABEL))
        this >= million -> Pair(million, Text.Res(CodeConstants.MILLION_LABEL))
        else -> Pair(BigDecimal.ONE, Text.empty())
    }

    // Keeps two decimals and rounds halves up before formatting.
    val minimizedBigDecimal = divide(factor, 2, RoundingMode.HALF_UP)
    val minimizedAmount = minimizedBigDecimal.formatNumber(valueContext = ValueContext.INTEREST_RATE)

    // The euro sign is always appended, whatever the locale.
    return Text.Concat(Text.Value("$minimizedAmount "), label, Text.Value(" €"))
}

fun BigDecimal.formatCurrency(currencyCode: CurrencyCode, valueContext: ValueContext = ValueContext.DEFAULT, displayPlusSignForPositiveNumbers: Boolean = false): String {
    val format = NumberFormat.getCurrencyInstance(Locale.getDefault()) as DecimalFormat
    // Overrides the locale's own currency so the symbol and default digits follow currencyCode.
    format.currency = Currency.getInstance(currencyCode.value)
    return formatValue(this, format, Units.CURRENCY, valueContext, displayPlusSignForPositiveNumbers)
}

fun BigDecimal.formatNumber(units: Units? = null, valueContext: ValueContext = ValueContext.DEFAULT, displayPlusSignForPositiveNumbers: Boolean = false, disableGrouping: Boolean = false, keepOriginalTrailingZeros: Boolean = false): String {
    val format = NumberFormat.getInstance(Locale.getDefault()) as DecimalFormat
    // With grouping off, 1234567 prints without thousands separators.
    if (disableGrouping) format.isGroupingUsed = false
    return formatValue(this, format, units, valueContext, displayPlusSignForPositiveNumbers, keepOriginalTrailingZeros)
}

fun BigDecimal.formatEuro() = formatCurrency(CurrencyCode.EUR, valueContext = ValueContext.DEFAULT, displayPlusSignForPositiveNumbers = false)
fun BigDecimal.formatEuroWithSign(displayPlusSignForPositiveNumbers: Boolean = true) = formatCurrency(CurrencyCode.EUR, valueContext = ValueContext.DEFAULT, displayPlusSignForPositiveNumbers = displayPlusSignForPositiveNumbers)

fun BigDecimal.formatPercent(valueContext: ValueContext = ValueContext.DEFAULT, displayPlusSignForPositiveNumbers: Boolean = false): String {
    val format = NumberFormat.getPercentInstance(Locale.getDefault()) as DecimalFormat
    format.multiplier = 1 // the value is shown as is, not multiplied by 100
    return formatValue(this, format, Units.PERCENT, valueContext, displayPlusSignForPositiveNumbers)
}

/**
 * Keeps only the fractional part with the value's sign: -2.75 gives -0.75.
 */
fun BigDecimal.remainder2(): BigDecimal = remainder(BigDecimal.ONE)
fun BigDecimal.isNegative() = compareTo(BigDecimal.ZERO) < 0
val BigDecimal.isPositive get() = compareTo(BigDecimal.ZERO) > 0
