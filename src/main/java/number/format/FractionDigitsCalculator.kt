/*
 * Chooses the minimum and maximum fraction digits for a BigDecimal from its ValueContext, its
 * units and, in some contexts, its size. The when covers every ValueContext constant with no else
 * branch, so a new constant needs its own branch here.
 */
package number.format

import app.banking.support.remainder2 as fractionalPart
import com.solvevia.banking.api.broker.model.shared.Units
import java.math.BigDecimal

fun BigDecimal.fractionDigitsFor(units: Units?, valueContext: ValueContext): FractionDigits {
    val absDecimal = abs()
    // The check uses the absolute value, so -3 counts as small just as 3 does: a quote of 3.1234
    // keeps up to 4 digits, while 12.5 keeps at most 2.
    val isSmallerThanFive = absDecimal < BigDecimal.valueOf(5)

    return when (valueContext) {
        ValueContext.POSITION_QUOTE -> FractionDigits(
            min = 2,
            max = if (isSmallerThanFive) 4 else 2
        )

        // Currency 7 gives 2..2, currency 3 gives 2..4, and a non-currency 7 gives 0..4.
        ValueContext.POSITION_QUANTITY -> FractionDigits(
            min = if (units == Units.CURRENCY) 2 else 0,
            max = if (units == Units.CURRENCY && !isSmallerThanFive) 2 else 4
        )

        ValueContext.PERFORMANCE_CURRENT_VALUE -> FractionDigits(
            min = if (units == Units.CURRENCY) 2 else 0,
            max = if (isSmallerThanFive) 4 else 2
        )

        ValueContext.PERFORMANCE_AVERAGE_PRICE -> FractionDigits(
            min = if (units == Units.CURRENCY) 2 else 0,
            max = if (isSmallerThanFive) 4 else 2
        )

        // 0.1f.toString() is "0.1", so the limit is exactly 0.1: a percent of 0.05 gives 2..4, and
        // 0.2 gives 2..2.
        ValueContext.PERFORMANCE_OVERALL_ABSOLUTE -> FractionDigits(
            min = 2,
            max = if (units == Units.PERCENT && abs() < 0.1f.toString().toBigDecimal()) 4 else 2
        )

        ValueContext.PERFORMANCE_OVERALL_RELATIVE -> FractionDigits(
            min = 2,
            max = if (units == Units.PERCENT && abs() < 0.1f.toString().toBigDecimal()) 4 else 2
        )

        ValueContext.EXCHANGE_RATE -> FractionDigits(
            min = 4,
            max = 4
        )

        ValueContext.ORDER_LIMIT -> FractionDigits(
            min = 2,
            max = 4
        )

        ValueContext.DAILY_TRANSFER_LIMIT -> FractionDigits(
            min = 2,
            max = 2
        )

        // Both contexts show whole numbers only.
        ValueContext.ORDER_AMOUNT_NOMINAL,
        ValueContext.DEPOSIT -> {
            FractionDigits(
                min = 0,
                max = 0
            )
        }

        ValueContext.DEFAULT -> FractionDigits(
            min = if (units == Units.CURRENCY) 2 else 0,
            max = 2
        )

        ValueContext.INTEREST_RATE -> FractionDigits(
            min = 2,
            max = 2
        )

        // Currency 12.50 gives 2..2 because fractionalPart() is above zero, currency 12 gives
        // 0..2, and any non-currency value gives 0..4.
        ValueContext.ORDER_AMOUNT_INPUT -> {
            val isCurrency = units == Units.CURRENCY
            FractionDigits(
                // the fractional part is only checked for currency amounts
                min = if (isCurrency && fractionalPart() > BigDecimal.ZERO) 2 else 0,
                max = if (isCurrency) 2 else 4
            )
        }
    }
}
