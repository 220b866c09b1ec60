/*
 * Creates Amount values of minus one in a chosen currency, EUR by default, and detects that value.
 */
package app.banking.support

import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.CurrencyCode
import java.math.BigDecimal

object AmountFactory {
    val MINUS_ONE = BigDecimal(-1)

    fun ofCurrency(currencyCode: CurrencyCode = CurrencyCode.EUR) = Amount(
        MINUS_ONE,
        currencyCode
    )

    /**
     * Compares by value, so -1.00 matches too.
     */
    val BigDecimal.isMinusOne get() = isEqualTo(MINUS_ONE)
}
