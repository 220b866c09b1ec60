/*
 * Wraps the fragment's toolbar back handler as a no-argument function value.
 */
package com.solvevia.banking.creditcards.screens.cardconfiguration

internal class NavigateBackFunction(private val fragment: CardConfigurationInitPinFragment) : () -> Unit {
    override fun invoke() {
        fragment.onToolbarNavigateBack()
    }
}
