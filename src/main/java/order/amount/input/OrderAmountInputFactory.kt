/*
 * Builds the matching OrderAmountInput from typed text, from a known amount, or empty. All three
 * routes go through create, which picks the subclass from the unit and the nominal flag.
 * fromAmount derives the text from the number so that rawInput and amount agree.
 */
package order.amount.input

import app.banking.support.formatNumber
import app.banking.support.parseDecimal
import com.solvevia.banking.api.broker.model.shared.AmountUnit
import com.solvevia.banking.api.broker.model.shared.Units
import compose.Keep2
import java.math.BigDecimal
import java.math.RoundingMode
import number.format.ValueContext

@Keep2
internal object OrderAmountInputFactory {
    fun fromRawInput(rawInput: String, amountUnit: AmountUnit, nominal: Boolean): OrderAmountInput =
        create(rawInput, rawInput.parseDecimal(), amountUnit, nominal)

    fun fromAmount(amount: BigDecimal?, scale: Int, amountUnit: AmountUnit, nominal: Boolean): OrderAmountInput {
        // never show more decimals than the amount itself has
        val rawInput = amount?.setScale(scale.coerceAtMost(amount.scale()), RoundingMode.HALF_UP)?.let {
            it.formatNumber(
                amountUnit.unit,
                ValueContext.ORDER_AMOUNT_INPUT,
                disableGrouping = true,
                keepOriginalTrailingZeros = true
            )
        }.orEmpty()
        return create(rawInput, amount, amountUnit, nominal)
    }

    fun empty(amountUnit: AmountUnit, nominal: Boolean): OrderAmountInput =
        create("", null, amountUnit, nominal)

    private fun create(rawInput: String, amount: BigDecimal?, amountUnit: AmountUnit, nominal: Boolean): OrderAmountInput {
        // The nominal branch must come before the plain currency branch, or every currency unit
        // would reach the euro variant, whose init rejects non-EUR currencies. Any other unit
        // throws IllegalStateException.
        return when {
            amountUnit.unit == Units.PIECES -> PiecesOrderAmountInput(rawInput, amount, amountUnit)
            amountUnit.unit == Units.CURRENCY && nominal -> NominalCurrencyOrderAmountInput(rawInput, amount, amountUnit)
            amountUnit.unit == Units.CURRENCY -> CurrencyOrderAmountInput(rawInput, amount, amountUnit)
            else -> error("invalid unit")
        }
    }
}
