/*
 * Models a one-shot UI event that is either consumed or carries a triggered value.
 */
package ui.state

sealed interface EventState<out T> {
    /**
     * Typed as Nothing, so with out T it fits any EventState<T>.
     */
    data object EventStateConsumed : EventState<Nothing>

    data class EventStateTriggered<out T>(val value: T) : EventState<T>

}
