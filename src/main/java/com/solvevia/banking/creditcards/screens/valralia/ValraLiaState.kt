package com.solvevia.banking.creditcards.screens.valralia

/**
 * One-shot outcome sent through the events stream. Success follows a completed save, and Error
 * covers load, save or validation failures.
 */
sealed class ValraLiaState {

    data object Success : ValraLiaState()

    data class Error(val cause: Throwable) : ValraLiaState()
}
