/*
 * Settings events: ShowError carries the Throwable, while ShowSettingDialog carries no data.
 */
package app.settings.items

import compose.Keep2

sealed interface SettingsEvent {
  @Keep2
  data class ShowError(val error: Throwable) : SettingsEvent

  @Keep2
  data object ShowSettingDialog : SettingsEvent
}
