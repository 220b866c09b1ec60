/*
 * Screen state for resetting a PIN. It holds the entered username and password, an optional error,
 * a progress flag and a one-time result effect that starts consumed, so no result fires at first.
 */
package resetpin

import ui.state.EventState
import ui.state.consumed
import app.banking.support.defaultString
import app.text3.Text

internal data class ResetPinViewState(
    val username: String = String.defaultString(),
    val password: String = String.defaultString(),
    val error: Text? = null,
    val isInProgress: Boolean = false,
    val effect: EventState<ResetPinResult> = consumed(),
)
