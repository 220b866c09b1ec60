/*
 * Sealed set of screen actions a handler can match exhaustively: apply and reset clicks, and
 * toggles of a continent's switch, its expansion, or one country's switch.
 */
package app.actions

import app.country.control.CountryControlContinentItem
import app.country.control.CountryControlItem
import compose.Keep2

sealed interface ChargebackAction {
  @Keep2
  data object OnApplyClick : ChargebackAction
  @Keep2
  data object OnResetClick : ChargebackAction
  /**
   * The toggle actions carry the item they act on.
   */
  @Keep2
  data class ToggleContinentSwitch(val item: CountryControlContinentItem) : ChargebackAction
  @Keep2
  data class ToggleContinentExpand(val item: CountryControlContinentItem) : ChargebackAction
  @Keep2
  data class ToggleCountrySwitch(val item: CountryControlItem) : ChargebackAction
}
