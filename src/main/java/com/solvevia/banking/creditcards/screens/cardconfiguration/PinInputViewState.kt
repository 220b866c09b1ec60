package com.solvevia.banking.creditcards.screens.cardconfiguration

import H0.z_2

/**
 * hideInput defaults to true, so the PIN starts masked.
 */
@z_2
internal data class PinInputViewState(
    val value: String = "",
    val inputState: PinInputState = PinInputState.Default,
    val hideInput: Boolean = true
)
