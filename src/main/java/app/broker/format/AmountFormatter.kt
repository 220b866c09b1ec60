package app.broker.format

import resources.CodeConstants

import app.banking.support.formatCurrency
import app.banking.support.formatNumber
import app.banking.support.formatPercent

import app.text3.Text
import app.text3.collapseToValue
import app.text3.ofValue
import app.text3.replaceIn
import app.text3.simplify

import number.format.ValueContext

import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.AmountUnit
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.core.model.common.CurrencyCode

import java.math.BigDecimal
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Formats brokerage [Amount]s into displayable [Text], taking their [Units] into account.
 */
class AmountFormatter {

    /**
     * Returns only the number string. Pieces and points get their unit label in
     * formatWithUnitSuffix.
     */
    private fun formatByUnit(
        amount: Amount,
        valueContext: ValueContext,
        usePrefix: Boolean
    ): String {
        return when (amount.unit) {
            Units.PIECES, Units.POINTS -> amount.value.formatNumber(
                units = amount.unit,
                valueContext = valueContext,
                displayPlusSignForPositiveNumbers = usePrefix
            )

            // An amount without a currency code is formatted as EUR.
            Units.CURRENCY -> amount.value.formatCurrency(
                currencyCode = amount.currencyCode ?: CurrencyCode.EUR,
                valueContext = valueContext,
                displayPlusSignForPositiveNumbers = usePrefix
            )

            Units.PERCENT -> amount.value.formatPercent(valueContext, usePrefix)
            // Unknown units ignore valueContext and usePrefix and print the raw BigDecimal.
            Units.UNKNOWN -> amount.value.toString()
        }
    }

    /**
     * Formats the [amount] to represent the number value, the [amount]'s currency (if present) and
     * the [amount]'s unit using the [valueContext] regarding color formatting.
     * Pieces and points get their unit appended after a non-breaking space.
     */
    fun formatWithUnitSuffix(
        amount: Amount,
        valueContext: ValueContext,
        usePrefix: Boolean = false
    ): Text {

        val numberString = formatByUnit(amount, valueContext, usePrefix).ofValue()
        return when (amount.unit) {
            // The non-breaking space keeps the number and its unit label on one line.
            Units.PIECES -> Text.Concat(numberString, "\u00A0".ofValue(), Text.Res(CodeConstants.unitPieces))
            Units.POINTS -> Text.Concat(numberString, "\u00A0".ofValue(), Text.Res(CodeConstants.unitPoints))
            else -> Text.Concat(numberString)
        }.collapseToValue()
    }

    /**
     * Formats the [amount] like [formatWithUnitSuffix] and simplifies the result.
     *
     * If [amount] is `null`, then `null` will be returned.
     */
    fun format(amount: Amount?, valueContext: ValueContext, usePrefix: Boolean = false): Text? =
        amount
            ?.let { formatWithUnitSuffix(amount, valueContext, usePrefix) }
            ?.simplify()

    /**
     * Returns a [Text] of the brokerable [amount], formatted via [valueContext].
     * If [amount] is `null`, a zero of [amountUnit] with its digits replaced by "-" is returned,
     * or the [placeholder] if that cannot be formatted either.
     */
    fun formatOrPlaceholder(
        amount: Amount?,
        valueContext: ValueContext,
        usePrefix: Boolean = false,
        amountUnit: AmountUnit
    ): Text =
        format(amount, valueContext, usePrefix)
            ?: format(Amount(BigDecimal.ZERO, amountUnit.unit, amountUnit.currencyCode), valueContext, usePrefix)?.replaceIn("0", "-")
            ?: placeholder()

    companion object {
        fun placeholder(): Text.Value {
            val symbols = DecimalFormatSymbols.getInstance(Locale.getDefault())
            // Looks up the default locale on every call, so a locale change takes effect. This
            // gives "-,--" with a comma separator or "-.--" with a dot.
            return ("-" + symbols.decimalSeparator + "--").ofValue()
        }
    }
}
