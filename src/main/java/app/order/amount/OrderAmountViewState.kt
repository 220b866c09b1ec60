/*
 * Holds what the order amount screen shows: the entered amount and its alternative-unit text,
 * validation and availability errors, price, label and volume texts, an optional info message, and
 * the continue button's state and label resource.
 */
package app.order.amount

import androidx.annotation.StringRes
import app.messages.OrderInfoMessage
import app.messages.OrderValidationError
import app.text3.Text
import order.amount.input.OrderAmountInput
import ui.state.ControlState

data class OrderAmountViewState(
    val amountInput: OrderAmountInput,
    val amountInAlternativeUnit: Text?,
    val validationError: OrderValidationError?,
    val availabilityError: Boolean,
    val continueButtonState: ControlState,
    val orderTypePrice: Text,
    val orderTypeLabel: Text,
    val estimatedVolume: Text,
    val infoMessage: OrderInfoMessage?,
    @StringRes val continueButtonLabel: Int
)
