/*
 * Holds the PIN field's text, validation state and masking flag; isError is derived from
 * inputState, so the two never disagree.
 */
package com.solvevia.banking.creditcards.screens.cardconfiguration

import androidx.compose.runtime.internal.StabilityInferred as z_2

@z_2(parameters = 0)
internal data class PinInputViewState(
    val value: String = "",
    val inputState: PinInputState = PinInputState.Default,
    val hideInput: Boolean = true
) {
    val isError: Boolean get() = inputState is PinInputState.Error
}
