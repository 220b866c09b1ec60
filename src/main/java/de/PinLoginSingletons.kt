/*
 * Holds the fixed layout of the PIN login screen as composable lambdas: a horizontally centered
 * scrollable column with the login header and a loading indicator placed between spacers.
 */
package de

import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import stella.content.StellaColumn
import header2.LoginHeader
import app.loading2.LoadingIndicator
import stella.content.component.StellaSpacer as StellaColumnSpacer
import stella.StellaScrollState

internal object PinLoginSingletons {
  val columnContent: @Composable ColumnScope.() -> Unit = {
    LoginHeader()
    StellaColumnSpacer()

    LoadingIndicator(Modifier)

    StellaColumnSpacer()
  }

  /**
   * Fits the scaffold's content slot by passing the scaffold's padding and scroll state into the
   * column that draws columnContent.
   */
  val scrollContent: @Composable (PaddingValues, StellaScrollState) -> Unit = { innerPadding, scrollState ->
    StellaColumn(
      horizontalAlignment = Alignment.CenterHorizontally,
      innerPadding = innerPadding,
      stellaScrollState = scrollState,
      content = columnContent
      )
  }
}
