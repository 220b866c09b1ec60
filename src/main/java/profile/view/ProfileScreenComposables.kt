/*
 * Holds reusable composable lambdas for the profile top bar: scrollStateLambda builds a
 * StellaTopBar from a scroll state and passes contentLambda, which renders the screen title.
 */
package profile.view

import androidx.compose.runtime.Composable

import app.resources.ids.StringIds

import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarTitle

import stella.StellaScrollState

object ProfileScreenComposables {
    val contentLambda: @Composable () -> Unit = {
        StellaTopBarTitle(StringIds.profileScreenTitle)
    }

    val scrollStateLambda: @Composable (stellaScrollState: StellaScrollState) -> Unit = { stellaScrollState ->
        StellaTopBar(stellaScrollState, contentLambda)
    }
}
