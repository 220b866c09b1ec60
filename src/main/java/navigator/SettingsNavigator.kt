package navigator

import android.content.Context
import android.content.Intent
import android.provider.Settings

/**
 * Opens the system settings the app settings send the user to.
 */
class SettingsNavigator {

    /**
     * The notification settings of this app, where notifications switched off on the device are
     * switched on again.
     */
    fun deleteAccount(context: Context) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        context.startActivity(intent)
    }
}
