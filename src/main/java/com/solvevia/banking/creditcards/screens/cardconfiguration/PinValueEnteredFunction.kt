/*
 * Adapts a PIN callback so each entered string goes to onPinEntered.
 */
package com.solvevia.banking.creditcards.screens.cardconfiguration

internal class PinValueEnteredFunction(private val viewModel: CardConfigurationViewModel) : (String) -> Unit {
    override fun invoke(pin: String) = viewModel.onPinEntered(pin)
}
