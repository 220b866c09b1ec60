/*
 * Holds an order amount entered in a nominal currency, labelled with the symbol of whatever
 * currency its unit carries. Unlike the euro variant, it keeps the base toAmount with no
 * conversion.
 */
package order.amount.input

import app.amount.OrderAmountInputType
import app.text3.Text
import app.text3.ofValue
import com.solvevia.banking.api.broker.model.shared.AmountUnit
import compose.Keep2
import java.math.BigDecimal
import java.util.Currency

@Keep2
data class NominalCurrencyOrderAmountInput(
    override val rawInput: String,
    override val amount: BigDecimal?,
    override val amountUnit: AmountUnit
) : OrderAmountInput() {

    override val inputType
        get() = OrderAmountInputType.NOMINAL_CURRENCY

    override val displayUnit: Text
        get() = amountUnit.currencyCode?.value
            ?.let { Currency.getInstance(it).symbol.ofValue() }
            ?: error("Currency code missing for nominal currency input")
}
