/*
 * Builds the euro amount presets offered for an order plan. The minimum rate comes first when one
 * exists, followed by the fixed stock or default amounts above it. Each amount becomes a preset
 * holding a formatted currency label, a plain input string and the numeric value. The first and
 * last entries serve as the minimum and maximum bounds.
 */
package zenlefen

import aip.orderamount.AipOrderAmountPreset
import app.banking.support.formatCurrency
import app.banking.support.isEqualTo
import app.banking.support.remainder2
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.core.model.common.CurrencyCode
import compose.Keep2
import java.math.BigDecimal
import java.text.DecimalFormat
import number.format.ValueContext

@Keep2
class AipOrderPresets(
    private val isStock: Boolean,
    minimumRate: Amount?,
) {
    private val minimumValue: BigDecimal? = minimumRate?.let {
        // The minimum rate must be a euro currency amount; anything else makes construction throw
        // IllegalStateException.
        check(minimumRate.currencyCode == CurrencyCode.EUR && minimumRate.unit == Units.CURRENCY)
        minimumRate.value
    }

    val presets: List<AipOrderAmountPreset> = toPresets(presetAmounts())

    /**
     * This is null without a minimum rate; otherwise it is the first preset, where presetAmounts
     * places the minimum.
     */
    val minimumPreset: AipOrderAmountPreset? = presets.takeIf { minimumValue != null }?.first()

    /**
     * The list is never empty, because it holds either the minimum or every fixed value, so last()
     * cannot fail.
     */
    val maximumPreset: AipOrderAmountPreset = presets.last()

    private fun presetAmounts(): List<BigDecimal> = buildList {
        // Example: a minimum of 75 on a stock order gives 75, 100, 250 and 500.
        minimumValue?.let { add(it) }
        val presetValues = if (isStock) STOCK_PRESET_VALUES else DEFAULT_PRESET_VALUES
        // Fixed presets at or below the minimum rate are left out
        addAll(presetValues.map { BigDecimal.valueOf(it.toLong()) }
            .filter { minimumValue == null || it > minimumValue })
    }

    /**
     * Amounts whose remainder2 equals zero get a whole-number pattern and the nominal context; the
     * rest get two decimals, so 100 gives the input "100".
     */
    private fun toPresets(amounts: List<BigDecimal>) = amounts.map { amount ->
        val (formatPattern, valueContext) = if (amount.remainder2().isEqualTo(BigDecimal.ZERO)) {
            "0" to ValueContext.ORDER_AMOUNT_NOMINAL
        } else {
            "0.00" to ValueContext.DEFAULT
        }
        AipOrderAmountPreset(
            amount.formatCurrency(
                currencyCode = CurrencyCode.EUR,
                valueContext = valueContext,
            ),
            DecimalFormat(formatPattern).format(amount),
            amount,
        )
    }

    private companion object {

        val STOCK_PRESET_VALUES: List<Int> = listOf(50, 100, 250, 500)
        val DEFAULT_PRESET_VALUES: List<Int> = listOf(50, 100, 250, 500, 1_000, 2_500, 5_000)

    }
}
