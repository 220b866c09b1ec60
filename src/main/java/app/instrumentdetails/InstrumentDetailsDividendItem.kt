/*
 * Models one dividend chart: a header, two chart-styling flags and one bar per year. The
 * companion's createDividendItems turns raw (year, value) pairs into bars. It scales each bar
 * against the largest absolute value and gets each label from formatAsDividendValue. Labels are
 * either EUR amounts or percentages. Null or zero values get a dash instead of a formatted number,
 * and the badge rule compares against that dash.
 */
package app.instrumentdetails

import app.broker.format.AmountFormatter
import app.text3.Text
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.AmountUnit
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.core.model.common.CurrencyCode
import compose.Keep2
import app.banking.support.isNegative
import number.format.ValueContext
import java.math.BigDecimal
import java.math.RoundingMode

@Keep2
data class InstrumentDetailsDividendItem(
    val header: Text,
    val positiveAndNegativeChartCase: Boolean,
    val isInformative: Boolean,
    val dividends: List<InstrumentDetailsDividend>,
) {
    @Keep2
    data class InstrumentDetailsDividend(
        val year: String,
        val dividendText: Text,
        val relativeValue: BigDecimal,
        val isPositiveOrZero: Boolean,
        val showBadge: Boolean = true,
    )

    companion object {
        fun createDividendItems(
            dividendValues: List<Pair<String?, BigDecimal?>>,
            amountFormatter: AmountFormatter,
            isCurrency: Boolean = true,
            usePrefix: Boolean = false,
            showBadgeForZeroValues: Boolean = true,
        ) = run {
            // The largest absolute value sets the scale. If every value is null or zero it falls
            // back to one, so the division below never divides by zero.
            val maxValue = dividendValues.mapNotNull { it.second?.abs() }.maxOrNull()
                ?.takeIf { it.compareTo(BigDecimal.ZERO) != 0 }
                ?: BigDecimal.ONE

            dividendValues.map {
                val year = it.first ?: ""
                val value = it.second
                val isPositiveOrZero = value?.let { !value.isNegative() } ?: true
                val formattedText = value.formatAsDividendValue(isCurrency, amountFormatter, usePrefix)
                // For example, values 2 and -4 give a max of 4, so 2 maps to 0.50 and -4 maps to
                // 1.00. A null value maps to zero.
                val relativeValue = value?.abs()?.divide(maxValue, 10, RoundingMode.HALF_UP)
                    ?.setScale(2, RoundingMode.HALF_UP) ?: BigDecimal.ZERO
                // When zero badges are turned off, a bar keeps its badge only where its label is
                // not the dash placeholder.
                val showBadge = showBadgeForZeroValues || formattedText != Text.Value("–")
                InstrumentDetailsDividendItem.InstrumentDetailsDividend(
                    year,
                    formattedText,
                    relativeValue,
                    isPositiveOrZero,
                    showBadge
                )
            }
        }

        /**
         * Non-currency values are treated as fractions and multiplied by 100, so 0.035 becomes 3.5
         * percent. Currency values are always given EUR as their currency code.
         */
        private fun BigDecimal?.formatAsDividendValue(
            isCurrency: Boolean,
            amountFormatter: AmountFormatter,
            usePrefix: Boolean
        ) = this?.takeIf { it.compareTo(BigDecimal.ZERO) != 0 }?.let { dividendValue ->
            val newAmount = Amount(
                value = if (isCurrency) dividendValue else dividendValue * BigDecimal(100),
                unit = if (isCurrency) Units.CURRENCY else Units.PERCENT,
                currencyCode = if (isCurrency) CurrencyCode.EUR else null
            )
            amountFormatter.formatOrPlaceholder(
                amount = newAmount,
                valueContext = if (isCurrency) ValueContext.DEFAULT else ValueContext.PERFORMANCE_OVERALL_RELATIVE,
                usePrefix = usePrefix,
                amountUnit = AmountUnit(newAmount.unit, newAmount.currencyCode)
            )
        } ?: Text.Value("–")
    }
}
