/*
 * Stores one composable lambda that renders the profile settings top bar title from a string
 * resource.
 */
package profilesettings.ui

import androidx.compose.runtime.Composable
import app.uilibrary.stellatopbar.topBarTitleRes
import resources2.StringIds

object ProfileSettingsSingletons {
    val profileSettingsContent = @Composable {
        topBarTitleRes(StringIds.profileSettingsTitle)
    }
}
