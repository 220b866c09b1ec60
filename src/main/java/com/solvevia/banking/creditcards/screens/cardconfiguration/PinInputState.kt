package com.solvevia.banking.creditcards.screens.cardconfiguration

import androidx.annotation.StringRes

/**
 * The state of a PIN entry: untouched, checking, accepted, or refused with a message.
 */
internal sealed class PinInputState {
    object Default : PinInputState()

    object Loading : PinInputState()

    object Success : PinInputState()

    data class Error(@StringRes val messageResId: Int) : PinInputState()
}
