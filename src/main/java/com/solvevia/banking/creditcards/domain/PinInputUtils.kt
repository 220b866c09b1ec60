/*
 * Treats PIN entry as complete at exactly four characters, no more and no fewer.
 */
package com.solvevia.banking.creditcards.domain

internal object PinInputUtils {

    const val DEFAULT_PIN_LENGTH = 4

    fun isPinCompleted(pin: String) = pin.length == DEFAULT_PIN_LENGTH
}
