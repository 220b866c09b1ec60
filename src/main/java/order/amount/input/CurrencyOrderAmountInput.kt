/*
 * Holds an order amount typed in euros and, when the order is built, converts it into the currency
 * of the trading unit using the order's quote. Construction rejects any unit whose currency is not
 * EUR, so the euro symbol shown always matches the stored unit.
 */
package order.amount.input

import app.amount.OrderAmountInputType
import app.broker.mapping.convertFromEur
import app.text3.Text
import app.text3.ofValue
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.AmountUnit
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.broker.data.model.OrderCreationData
import compose.Keep2
import java.math.BigDecimal
import java.util.Currency

@Keep2
data class CurrencyOrderAmountInput(
    override val rawInput: String,
    override val amount: BigDecimal?,
    override val amountUnit: AmountUnit
) : OrderAmountInput() {
    init {
        // Failing this throws IllegalArgumentException. The factory sends every non-nominal
        // CURRENCY unit here, so a non-EUR unit on that route fails at creation.
        require(amountUnit.currencyCode == CurrencyCode.EUR)
            { "Currency code has to be EUR for currency amount input" }
    }

    override val inputType
        get() = OrderAmountInputType.CURRENCY

    override val displayUnit: Text
        get() = Currency.getInstance(CurrencyCode.EUR.value).symbol.ofValue()

    override fun toAmount(orderData: OrderCreationData): Amount? {
        // The base method builds the euro amount from amountUnit. A null amount stays null and
        // skips the conversion.
        return super.toAmount(orderData)?.let { amountInEur ->
            amountInEur.convertFromEur(orderData.quote, orderData.tradingAmountUnit.currencyCode)
        }
    }
}
