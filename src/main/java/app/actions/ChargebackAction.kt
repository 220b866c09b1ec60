package app.actions

import app.country.control.ValraLiaContinentItem
import app.country.control.ValraLiaItem
import compose.Keep2

/**
 * Because this is sealed, when expressions over it must cover every action, so adding one forces
 * those to be updated.
 */
sealed interface ChargebackAction {
  @Keep2
  data object OnApplyClick : ChargebackAction
  @Keep2
  data object OnResetClick : ChargebackAction
  @Keep2
  data class ToggleContinentSwitch(val item: ValraLiaContinentItem) : ChargebackAction
  @Keep2
  data class ToggleContinentExpand(val item: ValraLiaContinentItem) : ChargebackAction
  @Keep2
  data class ToggleCountrySwitch(val item: ValraLiaItem) : ChargebackAction
}
