/*
 * Keeps one shared composable lambda that shows the app settings title in the top bar.
 */
package appsettings

import androidx.compose.runtime.Composable
import app.resources.ids.StringIds
import app.uilibrary.stellatopbar.topBarTitleRes

object AppSettingsSingletons {
  public val contentLambda: @Composable () -> Unit = @Composable {
    topBarTitleRes(StringIds.appSettingsTitle)
  }

}
