package app.order.validation

import app.broker.format.AmountFormatter
import app.event.UiEvent
import app.messages.OrderInfoMessage
import app.messages.OrderValidationError
import app.resource.R
import app.text3.Text
import com.solvevia.banking.api.base.exception.ApiException
import com.solvevia.banking.api.broker.model.shared.Side
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.broker.data.model.OrderCreationData
import number.format.ValueContext
import order.amount.input.OrderAmountInput

/**
 * Checks the amount typed on the order amount screen against the order and its market. Errors
 * about a missing or too small amount are held back while typing and reported once continue is
 * pressed; the others show at once.
 */
class OrderAmountValidator(
    private val orderData: OrderCreationData,
    private val amountFormatter: AmountFormatter,
    private val converter: OrderAmountConverter,
) {

    fun validate(
        amountInput: OrderAmountInput,
        side: Side,
        isRegularOtc: Boolean,
        continuePressed: Boolean,
        availabilityError: Throwable?,
    ): OrderValidationError? {
        // The broker's refusal of the prepared order comes first, with the broker's own words.
        if (availabilityError != null) {
            return OrderValidationError(
                title = Text.Res(R.string.brk_amount_refused_title),
                message = (availabilityError as? ApiException)?.error?.detail?.takeIf { it.isNotBlank() }
                    ?.let { Text.Value(it) } ?: Text.Res(R.string.brk_amount_refused_message),
            )
        }
        // Over-the-counter markets trade whole pieces only.
        if (isRegularOtc && amountInput.amountUnit.unit == Units.PIECES && amountInput.hasFractionalPart()) {
            return OrderValidationError(message = Text.Res(R.string.brk_amount_whole_pieces))
        }
        if (!continuePressed) return null
        if (!amountInput.isPositive()) {
            return OrderValidationError(message = Text.Res(R.string.brk_amount_missing))
        }
        // A buy must reach the market's minimal quantity; a sell may close any rest of a position.
        val minimal = orderData.selectedMarket.minimalQuantity
        val amount = amountInput.toAmount(orderData)
        if (side == Side.BUY && minimal != null && amount != null && !orderData.isNominalCurrencyInstrument() &&
            converter.convert(amount, Units.PIECES).value < minimal.value
        ) {
            return OrderValidationError(
                message = Text.Res(R.string.brk_amount_below_minimum, amountFormatter.format(minimal, ValueContext.POSITION_QUANTITY) ?: AmountFormatter.placeholder()),
            )
        }
        return null
    }

    /** The hint on penny stocks, with a link to their details, unless an error is shown. */
    fun getInstrumentHint(hasValidationError: Boolean): OrderInfoMessage? {
        if (hasValidationError || !orderData.isPennyStock()) return null
        return OrderInfoMessage(
            title = Text.Res(R.string.penny_stock_details_title),
            message = Text.Res(R.string.brk_amount_penny_stock_hint),
            clickAction = UiEvent.PennyStockInfoClick,
        )
    }
}
