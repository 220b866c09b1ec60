package app.cardconfig

import com.solvevia.banking.creditcards.screens.cardconfiguration.PinInputState
import pininput.PinInputFieldState

/** The PIN field's state for a PIN entry's state: a refused PIN can be entered again. */
internal fun PinInputState.toPinInputState(): PinInputFieldState = when (this) {
    PinInputState.Default, is PinInputState.Error -> PinInputFieldState.Enabled
    PinInputState.Loading -> PinInputFieldState.Loading
    PinInputState.Success -> PinInputFieldState.Completed
}
