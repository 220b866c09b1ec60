/*
 * Provides the Compose content for the regulatory tax intro screen as lambdas held in one object,
 * so each lambda is created once and reused. The top bar wraps the title lambda, and the screen
 * lambda places the illustration, headline and text lambda inside a column. Both the top bar and
 * the column take their scroll state from the caller.
 */
package zenneren

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarTitle
import resources2.DrawableIds
import resources2.StringIds
import stella.StellaScrollState
import stella.content.StellaColumn
import stella.content.component.StellaIllustration

internal object RegulatoryTaxIntroSingletons {
  val titleContent: @Composable () -> Unit = {
    StellaTopBarTitle(StringIds.regulatory_tax_update_intro_title)
  }
  val topBarContent: @Composable (StellaScrollState) -> Unit = { stellaScrollState ->
    StellaTopBar(stellaScrollState, titleContent)
  }
  val columnContent: @Composable ColumnScope.() -> Unit = {
    StellaIllustration(
        icon = DrawableIds.regulatory_tax_update_intro_illustration,
        titleRes = StringIds.regulatory_tax_update_intro_headline,
        messageRes = StringIds.regulatory_tax_update_intro_text)
  }
  /**
   * Padding and scroll state come from the caller; Arrangement.Center puts the illustration in the
   * middle when it is shorter than the column.
   */
  val screenContent: @Composable (PaddingValues, StellaScrollState) -> Unit =
      { innerPadding: PaddingValues, stellaScrollState: StellaScrollState ->
        StellaColumn(
            innerPadding = innerPadding,
            stellaScrollState = stellaScrollState,
            verticalArrangement = Arrangement.Center,
            content = columnContent)
      }
}
