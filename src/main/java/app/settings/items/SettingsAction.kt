/*
 * Closed set of actions a settings row can trigger, so a when over it can be exhaustive; most are
 * singleton data objects.
 */
package app.settings.items

import compose.Keep2

sealed interface SettingsAction {
  @Keep2
  data object FurtherAccounts : SettingsAction

  @Keep2
  data object PersonalizationReset : SettingsAction

  @Keep2
  data object DeleteAccount : SettingsAction

  @Keep2
  data object ResetApp : SettingsAction

  /**
   * A data class so the checked value travels with the action, and equality compares it.
   */
  @Keep2
  data class AccountNotifications(val checked: Boolean) : SettingsAction

  @Keep2
  data object AccountNotificationsTerms : SettingsAction

  /**
   * Same shape as AccountNotifications, carrying the checked value.
   */
  @Keep2
  data class VisaNotifications(val checked: Boolean) : SettingsAction

  @Keep2
  data object Biometrics : SettingsAction

  @Keep2
  data object ChangePin : SettingsAction

  @Keep2
  data object LinkedDevices : SettingsAction

  @Keep2
  data object SecurityCheckTrackingConsent : SettingsAction

  @Keep2
  data object ChangePassword : SettingsAction

  @Keep2
  data object ChangeLanguage : SettingsAction
}
