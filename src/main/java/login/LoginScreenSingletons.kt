/*
 * Keeps the loading screen's composable content as values built once per process. scaffoldContent
 * places columnContent (header, spacer, indicator, spacer) in a horizontally centered column,
 * using the padding and scroll state the scaffold supplies.
 */
package login

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.loading2.LoadingIndicator
import header2.LoginHeader
import stella.StellaScrollState
import stella.content.StellaColumn
import stella.content.component.StellaSpacer as StellaColumnSpacer

internal object LoginScreenSingletons {
  val columnContent: @Composable ColumnScope.() -> Unit = {
    LoginHeader()
    StellaColumnSpacer()
    LoadingIndicator()
    StellaColumnSpacer()
  }

  /**
   * Both arguments come from the scaffold and are passed through unchanged to the column.
   */
  val scaffoldContent: @Composable (PaddingValues, StellaScrollState) -> Unit =
    { paddingValues, scrollState ->
      StellaColumn(
        innerPadding = paddingValues,
        stellaScrollState = scrollState,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = columnContent
      )
    }
}
