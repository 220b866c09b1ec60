package com.solvevia.banking.creditcards.screens.cardconfiguration

import android.os.Parcelable
import androidx.compose.runtime.Composable
import kotlinx.parcelize.Parcelize
import numericinput.NumericInputState

/**
 * Sealed, so the when below needs no else branch; a new state must get a mapping there. Parcelable
 * lets the state be stored in a Bundle.
 */
internal sealed interface PinInputState : Parcelable {
    @Parcelize
    data object Default : PinInputState

    @Parcelize
    data object Loading : PinInputState

    @Parcelize
    data object Success : PinInputState

    @Parcelize
    data class Error(val messageResId: Int) : PinInputState

    // Picks the numeric input look that matches the current PIN state.
    @Composable
    fun toNumericInputState(): NumericInputState =
        when (this) {
            is PinInputState.Default -> NumericInputState.defaultState()
            is PinInputState.Error -> NumericInputState.errorState()
            is PinInputState.Loading -> NumericInputState.loadingState()
            is PinInputState.Success -> NumericInputState.successState()
        }
}
