package profilesettings.ui

import androidx.compose.runtime.Composable
import app.uilibrary.stellatopbar.StellaTopBarTitle
import resources2.StringIds

/**
 * One shared lambda instance, reused by every caller and recomposition.
 */
object ProfileSettingsSingletons {
    val profileSettingsContent = @Composable {
        StellaTopBarTitle.topBarTitleRes(StringIds.profileSettingsTitle)
    }
}
