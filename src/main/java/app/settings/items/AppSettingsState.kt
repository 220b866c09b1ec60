/*
 * Settings state wrapping a list of rows of any sealed AppSettingsItem kind.
 */
package app.settings.items

import compose.Keep2

@Keep2
data class AppSettingsState(val items: List<AppSettingsItem>)
