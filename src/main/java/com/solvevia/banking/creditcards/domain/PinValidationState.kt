/*
 * Result of PIN validation: Valid, or Error naming which rule the PIN broke, so callers can match
 * on it exhaustively.
 */
package com.solvevia.banking.creditcards.domain

sealed interface PinValidationState {
    object Valid : PinValidationState
    data class Error(val errorType: PinValidationErrorType) : PinValidationState

    enum class PinValidationErrorType {
        SAME_DIGITS, FORBIDDEN_NUMBERS, DESCEND_ASCEND_NUMBERS
    }
}
