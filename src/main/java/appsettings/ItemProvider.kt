/*
 * Sends each settings item to the composable that draws its kind, and passes the same action
 * handler through so every row reports clicks the same way.
 */
package appsettings

import androidx.compose.runtime.Composable
import app.settings.items.AppSettingsDefaultItem
import app.settings.items.AppSettingsItem
import app.settings.items.AppSettingsLegalItem
import app.settings.items.AppSettingsNavigationItem
import app.settings.items.AppSettingsSwitchItem
import app.settings.items.SettingsAction
import compose.Keep

@Keep
object AppSettingsItemProvider {

    @Composable
    fun ItemProvider(item: AppSettingsItem, onActionHandler: (SettingsAction) -> Unit) {
        // Only the four shown subtypes are matched; an item of any other type renders nothing,
        // because this when is a statement.
        when (item) {
            is AppSettingsDefaultItem -> {
                DefaultItemView(item = item, onActionHandler = onActionHandler)
            }

            is AppSettingsNavigationItem -> {
                NavigationView(item = item, onActionHandler = onActionHandler)
            }

            is AppSettingsSwitchItem -> {
                AppSettingsSwitchView(item = item, onActionHandler = onActionHandler)
            }

            is AppSettingsLegalItem -> {
                LegalView(item = item, onActionHandler = onActionHandler)
            }
        }
    }
}
