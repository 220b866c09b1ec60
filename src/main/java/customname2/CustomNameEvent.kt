/*
 * Two event types carry either the current input text or a submitted result string.
 */
package customname2

import compose.Keep2

sealed interface CustomNameEvent {
    @Keep2
    data class OnInputChanged(val input: String) : CustomNameEvent

    @Keep2
    data class OnSubmitClicked(val result: String) : CustomNameEvent
}
