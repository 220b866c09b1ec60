/*
 * Closed set of text-field display formats that callers can match on exhaustively: a currency
 * amount with symbol, symbol alignment and digit limits, a password with an optional reveal
 * button, Iban, and Normal.
 */
package app.ui.textfield

import transformation.AmountAlignment

sealed class VisualTransformation {

    data class CurrencyAmount(
        val currencySymbol: String? = "€",
        val currencySymbolAlign: AmountAlignment.Alignment = AmountAlignment.Alignment.LEFT,
        val zeroAmountPlaceholder: String? = null,
        val maxIntegerDigitsCount : Int = 9,
        val maxDecimalDigitsCount : Int = 2
    ) : VisualTransformation()

    data class Password(
        val showRevealButton : Boolean = true
    ) : VisualTransformation()

    data object Iban : VisualTransformation()

    data object Normal : VisualTransformation()
}
