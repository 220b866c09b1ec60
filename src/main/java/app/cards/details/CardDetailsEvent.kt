/*
 * One-off events: an error with its throwable, MFA blocking, or a timer.
 */
package app.cards.details

sealed interface CardDetailsEvent {
    data class OnError(val throwable: Throwable) : CardDetailsEvent
    data object OnMfaBlocked: CardDetailsEvent
    data object OnTimer: CardDetailsEvent
}
