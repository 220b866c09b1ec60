/*
 * Turns order inputs into UI text and resource ids for the order options screen. It computes the
 * percentage distance of a limit from the quote price, gives the missing-fields error and the stop
 * input title, and picks an execution message by limit type and side. createOrderOption is the
 * entry point for the message: it checks that the inputs the chosen type needs are present, then
 * hands off to one of three private builders. Amounts are shown through the injected formatter
 * with the ORDER_LIMIT value context.
 */
package orderoptions

import androidx.annotation.StringRes
import com.solvevia.banking.api.broker.model.legacybroker.Quote
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.LimitType
import com.solvevia.banking.api.broker.model.shared.Side
import number.format.ValueContext
import app.broker.format.AmountFormatter
import sharedui.R
import app.banking.support.formatPercent
import app.banking.support.isPositive
import app.text3.Text
import app.text3.ofResource
import java.math.BigDecimal
import java.math.RoundingMode

class OrderOptionsHelper(
    private val amountFormatter: AmountFormatter
) {

    /**
     * Null when the limit, its value, the quote or its price is missing. The percentage is rounded
     * to two decimals: limit 105 over price 100 gives 5.00, limit 101.4 gives 1.40.
     * A zero price throws ArithmeticException.
     */
    fun formatLimitPercentage(quote: Quote?, limit: Amount?) = limit?.value?.let { value ->
        calculateLimitPercentage(quote, value)?.let { it.formatPercent() }
    }

    /**
     * Returns the error only when an amount is required and is null, has no value, or is not
     * positive. With amountRequired true, 0 or -3 gives the error and 10 gives null; with
     * amountRequired false the result is always null.
     */
    @StringRes
    fun amountRequiredError(amount: Amount?, amountRequired: Boolean) = when {
        amountRequired && (amount == null || amount.value?.isPositive != true) ->
            R.string.sharedui_order_creation_options_hint_missing_fields
        else -> null
    }

    /**
     * MARKET has no message, and a missing input needed by the chosen type gives null. A null
     * type, or any other type, throws IllegalStateException. STOP_LIMIT requires the quote but
     * does not use it.
     */
    fun createOrderOption(
        limit: Amount?, stop: Amount?, side: Side, quote: BigDecimal?, selectedLimitType: LimitType?
    ): Text? = when (selectedLimitType) {
        LimitType.MARKET -> null
        LimitType.LIMIT -> if (quote == null || limit == null) null else createLimitOption(limit, quote, side)
        LimitType.STOP -> if (quote == null || stop == null) null else createStopOption(stop, quote, side)
        LimitType.STOP_LIMIT ->
            if (quote == null || stop == null || limit == null) null
            else createStopLimitOption(stop, limit, side)
        else -> error("Unsupported limit type: $selectedLimitType")
    }

    /**
     * Only STOP and STOP_LIMIT have a title. Any other type throws IllegalStateException, so call
     * this only for stop-based types.
     */
    fun getTitleResId(limitType: LimitType, side: Side) = when {
        (limitType == LimitType.STOP || limitType == LimitType.STOP_LIMIT) && side == Side.BUY ->
            R.string.sharedui_order_creation_options_hint_stoploss_buy
        (limitType == LimitType.STOP || limitType == LimitType.STOP_LIMIT) && side == Side.SELL ->
            R.string.sharedui_order_creation_options_hint_stoploss_sell
        else -> error("Invalid state")
    }

    // Distance of the limit from the current price, in percent
    private fun calculateLimitPercentage(quote: Quote?, limit: BigDecimal) = quote?.price?.value?.let { price ->
        limit
            .multiply(BigDecimal.valueOf(100L))
            .divide(price, 2, RoundingMode.HALF_UP)
            .subtract(BigDecimal.valueOf(100L))
    }

    /**
     * Does not compare with the quote; the stop text is passed to the format first and the limit
     * text second.
     */
    private fun createStopLimitOption(stop: Amount, limit: Amount, side: Side): Text {
        val limitText = amountFormatter.formatWithUnitSuffix(limit, ValueContext.ORDER_LIMIT)
        val stopText = amountFormatter.formatWithUnitSuffix(stop, ValueContext.ORDER_LIMIT)
        val format = when (side) {
            Side.BUY -> R.string.sharedui_order_creation_options_order_stoplimit_buy
            Side.SELL -> R.string.sharedui_order_creation_options_order_stoplimit_sell
        }
        return Text.Res(format, stopText, limitText)
    }

    private fun createStopOption(stop: Amount, quote: BigDecimal, side: Side): Text =
        when (side) {
            // BigDecimal comparison ignores scale, so a stop of 100.00 against a quote of 100
            // counts as equal. For a buy at a quote of 100, a stop of 98 or 100 executes at once,
            // while a stop of 102 gives the stop-loss buy text showing 102.
            Side.BUY -> if (stop.value <= quote) {
                Text.Res(R.string.sharedui_order_creation_options_order_immediate_execution)
            } else {
                Text.Res(
                    R.string.sharedui_order_creation_options_order_stoploss_buy,
                    amountFormatter.formatWithUnitSuffix(stop, ValueContext.ORDER_LIMIT)
                )
            }
            // Mirrors the buy case. A sell stop of 102 against a quote of 100 executes at once; a
            // stop of 98 gives the stop-loss sell text.
            Side.SELL -> if (stop.value >= quote) {
                Text.Res(R.string.sharedui_order_creation_options_order_immediate_execution)
            } else {
                Text.Res(
                    R.string.sharedui_order_creation_options_order_stoploss_sell,
                    amountFormatter.formatWithUnitSuffix(stop, ValueContext.ORDER_LIMIT)
                )
            }
        }

    private fun createLimitOption(limit: Amount, quote: BigDecimal, side: Side): Text {
        val format = when (side) {
            // For a buy at a quote of 100, a limit of 99 gives the invalid-buy text and 100 or 101
            // executes at once. For a sell, a limit above the quote, such as 101, is invalid.
            Side.BUY -> if (limit.value < quote) R.string.sharedui_order_creation_options_order_limit_invalid_buy else R.string.sharedui_order_creation_options_order_immediate_execution
            Side.SELL -> if (limit.value > quote) R.string.sharedui_order_creation_options_order_limit_invalid_sell else R.string.sharedui_order_creation_options_order_immediate_execution
        }
        return ofResource(format)
    }
}
