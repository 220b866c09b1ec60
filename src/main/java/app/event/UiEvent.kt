/*
 * Defines the closed set of interactions a UI can report; all are argument-free singletons except
 * ValueChange, which carries the entered text.
 */
package app.event

import compose.Keep

sealed interface UiEvent {

    @Keep
    data object OrderOptionsClick : UiEvent
    @Keep
    data class ValueChange(val value: String) : UiEvent
    @Keep
    data object AvailableAmountClick : UiEvent
    @Keep
    data object UnitSwitchClick : UiEvent
    @Keep
    data object ContinueClick : UiEvent
    @Keep
    data object OrderTypeClick : UiEvent
    @Keep
    data object PennyStockInfoClick : UiEvent

}
