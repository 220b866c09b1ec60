/*
 * Holds one shared composable lambda that renders a top bar title from the security check consent
 * string.
 */
package app.valrenex.view

import androidx.compose.runtime.Composable
import app.resources.ids.StringIds
import app.uilibrary.stellatopbar.StellaTopBarTitle

public object ComposableSingletons {

  public val content: @Composable () -> Unit = {
        StellaTopBarTitle(titleRes = StringIds.securityCheckConsentTitle)
      }
}
