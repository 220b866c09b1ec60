/*
 * Models a cooldown timer's states: remaining time as text, completed, or uninitialized.
 */
package pinblock.events

sealed interface CoolDownEvent {

    data class CountDownEvent(val remainingTime: String) : CoolDownEvent

    data object CompletedEvent : CoolDownEvent

    data object UninitializedEvent : CoolDownEvent
}
