/*
 * Immutable login screen state: entered username and password, an optional error text, a progress
 * flag, and a LoginResult effect that starts consumed.
 */
package login2

import app.banking.support.defaultString
import app.text3.Text
import compose.Keep2
import ui.state.EventState
import ui.state.consumed

@Keep2
data class CredentialsLoginViewState(
    val username: String = String.defaultString(),
    val password: String = String.defaultString(),
    val error: Text? = null,
    val isInProgress: Boolean = false,
    val effect: EventState<LoginResult?> = consumed()
)
