/*
 * Builds the app settings screen as a scaffold: the top bar shows the shared title and a back
 * button that calls onToolbarNavigateBack, and the content column renders each entry of
 * state.items in list order through AppSettingsItemProvider. The scaffold's scroll state goes to
 * both the top bar and the column, so they react to the same scrolling.
 */
package appsettings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.settings.items.AppSettingsState
import app.settings.items.SettingsAction
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.topBar
import stella.StellaScaffold
import stella.content.StellaColumn

@Composable
public fun AppSettingsScreen(
  state: AppSettingsState,
  onActionHandler: (action: SettingsAction) -> Unit,
  onToolbarNavigateBack: () -> Unit,
) {
  return (
    StellaScaffold(
      topBar = { scrollState ->
        topBar(stellaScrollState = scrollState, title = AppSettingsSingletons.contentLambda,
            navigationIcon = { StellaTopBarBackButton(onNavigateBack = onToolbarNavigateBack) })
      },
      content = { contentPadding, scrollState ->
        StellaColumn(modifier = Modifier.testTag("AppSetting_documentsList_lazyColumn"),
            contentPadding = contentPadding, scrollState = scrollState, content = {
              for (item in state.items) {
                // Every item gets the same onActionHandler; an empty items list leaves only the
                // top bar.
                AppSettingsItemProvider.ItemProvider(item, onActionHandler)
              }
            })
      })
  )
}
