/*
 * Exposes the three PIN rules as separate boolean checks; PinValidator applies the same rules in
 * one pass and maps each to an error type.
 */
package com.solvevia.banking.creditcards.domain

class ActivationPinValidator {

    /**
     * True only when every character is the same: "7777" gives a set of size 1, while an empty PIN
     * gives size 0 and fails.
     */
    fun sameDigitsInRow(pin: String) = pin.toSet().size == ActivationConstants.SIMPLE_DIGIT

    fun hasDescendAscendNumbers(str: String) =
        ActivationConstants.ASCEND_DIGITS.contains(str) || ActivationConstants.DESCEND_DIGITS.contains(str)

    fun containsForbiddenNumbers(pin: String) =
        pin == ActivationConstants.FORBIDDEN_0815 || pin == ActivationConstants.FORBIDDEN_4711

}
