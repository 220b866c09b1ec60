/*
 * Holds an order amount counted in pieces, using the base toAmount unchanged and a string resource
 * as its label instead of a currency symbol.
 */
package order.amount.input

import app.amount.OrderAmountInputType
import app.text3.Text
import com.solvevia.banking.api.broker.model.shared.AmountUnit
import compose.Keep2
import java.math.BigDecimal
import app.resource.ResourceIds

@Keep2
data class PiecesOrderAmountInput(
    override val rawInput: String,
    override val amount: BigDecimal?,
    override val amountUnit: AmountUnit
) : OrderAmountInput() {

    override val inputType
        get() = OrderAmountInputType.PIECES

    override val displayUnit
        get() = Text.Res(ResourceIds.res_upper_a3)
}
