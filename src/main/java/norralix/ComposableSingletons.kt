/*
 * Builds a centered loading screen from three nested lambdas: contentLambda opens a
 * StellaScaffold, scrollContent takes the padding and scroll state it supplies, and its
 * StellaColumn centers loadingContent's indicator on both axes. Keeping the lambdas in an object
 * creates each once, so every use shares the same instances.
 */
package norralix

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.loading2.LoadingIndicator
import app.loading2.LoadingIndicatorSettings
import app.theme.Theme
import androidx.compose.ui.Alignment
import stella.StellaScaffold
import stella.StellaScrollState
import stella.content.StellaColumn

object ComposableSingletons {
  /**
   * Copies the default indicator settings and changes only the color; the test tag lets UI tests
   * find the indicator.
   */
  val loadingContent: @Composable ColumnScope.() -> Unit = {
    LoadingIndicator(
      modifier = Modifier.testTag("NorraLixView_loading_indicator"),
      settings = LoadingIndicatorSettings
        .defaultSettings
        .copy(
          color = Theme.colors.indicatorColor
        )
    )
  }

  // Column content placed inside the scaffold's padding and scroll state
  val scrollContent: @Composable (PaddingValues, StellaScrollState) -> Unit = {
      innerPadding: PaddingValues, stellaScrollState: StellaScrollState ->
    val verticalArrangement: Arrangement.Vertical = Arrangement.Center
    val horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally
    StellaColumn(
      innerPadding = innerPadding,
      stellaScrollState = stellaScrollState,
      verticalArrangement = verticalArrangement,
      horizontalAlignment = horizontalAlignment,
      content = loadingContent
    )
  }

  /**
   * Takes no arguments, so callers can show the whole loading view as is.
   */
  val contentLambda: @Composable () -> Unit = { StellaScaffold(content = scrollContent) }

}
