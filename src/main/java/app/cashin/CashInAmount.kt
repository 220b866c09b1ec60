/*
 * Fixed set of selectable cash-in amounts, each pairing a whole amount with the string resource id
 * that AmountFormatter supplies for its label.
 */
package app.cashin

import app.cyrator.AmountFormatter
import androidx.annotation.StringRes as h0_2

/**
 * text carries h0_2, the imported StringRes alias, so lint expects a string resource id.
 */
enum class CashInAmount(val amount: Int, @h0_2 val text: Int) {
    FIFTY(amount = 50, text = AmountFormatter.fiftyText),
    ONE_HUNDRED(amount = 100, text = AmountFormatter.oneHundredText),
    TWO_HUNDRED_FIFTY(amount = 250, text = AmountFormatter.twoHundredFiftyText),
    FIVE_HUNDRED(
        amount = 500,
        text = AmountFormatter.fiveHundredText
    ),
    NINE_HUNDRED(
        amount = 900,
        text = AmountFormatter.nineHundredText
    )
}
