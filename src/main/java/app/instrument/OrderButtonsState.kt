/*
 * Groups the control states of the sell, buy and aip buttons.
 */
package app.instrument

import ui.state.ControlState

data class OrderButtonsState(
    val sellButtonState: ControlState,
    val buyButtonState: ControlState,
    val aipButtonState: ControlState
)
