/*
 * Shared currency input format for the schedule amount field: up to nine integer digits and two
 * decimal digits.
 */
package dordedex.ui

import app.banking.support.amountAlignment
import app.ui.textfield.VisualTransformation

val defaultInput = VisualTransformation.CurrencyAmount(
    currencySymbolAlign = amountAlignment(),
    zeroAmountPlaceholder = "0",
    maxIntegerDigitsCount = 9,
    maxDecimalDigitsCount = 2,
)
