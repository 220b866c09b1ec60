/*
 * Immutable state holding timer text, a phone number and a completion event, each with a default
 * value.
 */
package app.blocked

import compose.Keep
import ui.state.EventState
import ui.state.consumed

@Keep
data class BlockedState(
    val timerValue: String = "",
    val phoneNumber: String = "",
    val isCompleted: EventState<Boolean> = consumed(),
)
