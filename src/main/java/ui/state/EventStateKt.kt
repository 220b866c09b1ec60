/*
 * Provides builders for both event cases and runs a callback only on triggered events.
 */
package ui.state

inline fun consumed(): EventState.EventStateConsumed = EventState.EventStateConsumed

inline fun <T> triggered(data: T): EventState.EventStateTriggered<T> = EventState.EventStateTriggered(data)

/**
 * The when covers the sealed interface exhaustively, and a consumed state returns Unit without
 * calling condition.
 */
fun <T> EventState<T>.ifTriggered(condition: (T) -> Unit) = when (val state = this) {
    is EventState.EventStateTriggered<T> -> condition(state.value)
    is EventState.EventStateConsumed -> Unit
}
