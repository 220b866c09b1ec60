/*
 * Singleton UI click events for the buy, sell and AIP buttons.
 */
package ui.event

import common.UiEvent

sealed interface ClickEvent : UiEvent {
    data object OnBuyClick : ClickEvent

    data object OnSellClick : ClickEvent

    data object OnAipClick : ClickEvent
}
