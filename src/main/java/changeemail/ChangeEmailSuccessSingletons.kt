/*
 * Provides the top bar lambda for the email change success screen, a StellaTopBar driven by the
 * scaffold's scroll state.
 */
package changeemail

import androidx.compose.runtime.Composable
import app.uilibrary.stellatopbar.StellaTopBar
import stella.StellaScrollState

object ChangeEmailSuccessSingletons {
    val `screenLambda`: @Composable (StellaScrollState) -> Unit = { stellaScrollState ->
        StellaTopBar(
            stellaScrollState=stellaScrollState,
        )
    }
}
