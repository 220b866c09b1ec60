/*
 * Sealed parent for settings rows; every row must expose its action.
 */
package app.settings.items

sealed interface AppSettingsItem {
  val action: SettingsAction
}
