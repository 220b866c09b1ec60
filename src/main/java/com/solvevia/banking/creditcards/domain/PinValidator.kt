/*
 * Validates a PIN by applying the rules in a fixed order and returns the first error found, or
 * Valid when no rule matches.
 */
package com.solvevia.banking.creditcards.domain

import com.solvevia.banking.creditcards.domain.PinValidationState.PinValidationErrorType

object PinValidator {

    /**
     * Order decides which error is reported: a one-character PIN such as "5" is caught here as
     * SAME_DIGITS before the sequence check runs.
     */
    fun validate(pinToTest: String): PinValidationState = when {
        pinToTest.toSet().size == ActivationConstants.SIMPLE_DIGIT -> PinValidationState.Error(
            errorType = PinValidationErrorType.SAME_DIGITS
        )
        // Every string contains the empty string, so an empty PIN, which skips the first branch
        // with a set size of 0, ends up here.
        ActivationConstants.ASCEND_DIGITS.contains(pinToTest) ||
                ActivationConstants.DESCEND_DIGITS.contains(pinToTest) -> PinValidationState.Error(
            errorType = PinValidationErrorType.DESCEND_ASCEND_NUMBERS
        )
        // Exact equality only, so just these two values are rejected and longer PINs that contain
        // them pass.
        pinToTest == ActivationConstants.FORBIDDEN_0815 || pinToTest == ActivationConstants.FORBIDDEN_4711 ->
            PinValidationState.Error(
                errorType = PinValidationErrorType.FORBIDDEN_NUMBERS
            )
        else -> PinValidationState.Valid
    }

}
