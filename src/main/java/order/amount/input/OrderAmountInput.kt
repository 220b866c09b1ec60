/*
 * Sealed base for the pieces, euro and nominal-currency inputs, keeping the typed text next to its
 * parsed value and unit. The shared checks treat a null amount as zero, or as having no fraction.
 */
package order.amount.input

import app.amount.OrderAmountInputType
import app.banking.support.isEqualTo
import app.banking.support.remainder2
import app.banking.support.toAmount
import app.text3.Text
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.AmountUnit
import com.solvevia.banking.broker.data.model.OrderCreationData
import compose.Keep2
import java.math.BigDecimal

@Keep2
sealed class OrderAmountInput {

    abstract val rawInput: String
    protected abstract val amount: BigDecimal?
    abstract val amountUnit: AmountUnit
    abstract val inputType: OrderAmountInputType
    abstract val displayUnit: Text

    /**
     * A missing amount is normalized as if it were zero.
     */
    val normalizedAmount: BigDecimal
        get() = (amount ?: BigDecimal.ZERO).remainder2()

    open fun toAmount(orderData: OrderCreationData): Amount? {
        return amount?.let { amountUnit.toAmount(it) }
    }

    /**
     * A null amount returns false early. For example, 2.5 leaves a remainder of 0.5, so it reports
     * a fraction.
     */
    fun hasFractionalPart(): Boolean = (amount ?: return false)
        .remainder(BigDecimal.ONE).let { !it.isEqualTo(BigDecimal.ZERO) }

    /**
     * For example, 1.5 passes, while 0.5 fails because it is not above one, even though it has a
     * fraction.
     */
    fun isAboveOneWithFraction() =
        (amount ?: BigDecimal.ZERO) > BigDecimal.ONE && hasFractionalPart()

    fun isPositive() = (amount ?: BigDecimal.ZERO) > BigDecimal.ZERO

    /**
     * Digits-only text counts as an integer directly. Otherwise the parsed amount decides, and a
     * null amount counts as an integer.
     */
    fun isIntegerInput() = digitsRegex.matches(rawInput) || !hasFractionalPart()

    companion object {
        private val digitsRegex = Regex("^([0-9]+)$")
    }
}
