/*
 * Holds the screen body as lambdas stored in an object, so the same instances are reused across
 * recompositions instead of being recreated. The scaffold lambda lays out a column centered both
 * ways, using the scaffold padding and scroll state.
 */
package app.onboarding.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import stella.content.StellaColumn
import stella.content.component.StellaIllustration
import resources.ids.ImageIds
import resources.ids.TextIds
import stella.StellaScrollState

internal object UpdateMobileNumberSingletons {
  /**
   * This column content draws the illustration with its heading text id.
   */
  val columnContentLambda: @Composable ColumnScope.() -> Unit = {
    StellaIllustration(
      icon = ImageIds.updateMobileNumberIllustration,
      titleRes = TextIds.updateMobileNumberHeading
    )
  }

  /**
   * This lambda reads columnContentLambda only when it runs.
   */
  val scaffoldContentLambda:
      @Composable (PaddingValues, StellaScrollState) -> Unit =
      { scaffoldPadding, scrollState ->
        StellaColumn(
          innerPadding = scaffoldPadding,
          stellaScrollState = scrollState,
          verticalArrangement = Arrangement.Center,
          horizontalAlignment = Alignment.CenterHorizontally,
          content = columnContentLambda
        )
      }
}
