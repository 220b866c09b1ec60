/*
 * Holds composable lambdas for the card control top bar: one shows the title from a string
 * resource, and the other places that title in a top bar that follows a scroll state.
 */
package cardcontrol

import androidx.compose.runtime.Composable
import app.uilibrary.stellatopbar.topBar
import app.uilibrary.stellatopbar.topBarTitleRes
import stella.StellaScrollState
import resources.StringRes

object CardControlComposables {
    val cardControlLambda = @Composable {
        topBarTitleRes(
            titleRes = StringRes.cardControlTitle,
        )
    }

    val stellaScrollLambda = @Composable { stellaScrollState: StellaScrollState ->
        topBar(
            stellaScrollState,
            title = cardControlLambda,
        )
    }
}
