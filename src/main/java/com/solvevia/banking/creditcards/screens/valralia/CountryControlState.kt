/*
 * Outcome events the country control screen shows once.
 */
package com.solvevia.banking.creditcards.screens.valralia

sealed class CountryControlState {

    data object Success : CountryControlState()

    data class Error(val cause: Throwable) : CountryControlState()
}
