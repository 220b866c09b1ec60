/*
 * Holds composable lambdas as properties of a single object, so each one is created once and
 * reused by every caller. The three lambdas are a top-bar title, an illustration body, and a
 * scaffold content lambda that wraps that body in a scrollable, horizontally centred column.
 */
package ixlatix

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import broker.BrokerIllustrationScreen
import stella.content.StellaColumn
import app.resource.DrawableRes
import resources.CodeConstants
import stella.StellaScrollState
import app.uilibrary.stellatopbar.StellaTopBarTitle

internal object ComposableSingletons {
    val errorTextLambda: @Composable () -> Unit = @Composable {
        StellaTopBarTitle.topBarTitleRes(titleRes = CodeConstants.topBarTitle)
    }

    val scrollContentLambda: @Composable ColumnScope.() -> Unit = @Composable {
        BrokerIllustrationScreen(
            titleRes = CodeConstants.illustrationTitle,
            subtitleRes = CodeConstants.illustrationText,
            illustrationRes = DrawableRes.noAccountIllustration
        )
    }

    /**
     * Takes the padding and scroll state that the scaffold hands to its content and passes both
     * into the column. The content is then inset by the bars' padding and scrolls with the
     * supplied state.
     */
    val innerPaddingLambda: @Composable (PaddingValues, StellaScrollState) -> Unit = @Composable { innerPadding, stellaScrollState ->
        StellaColumn(
            contentPadding = innerPadding,
            scrollState = stellaScrollState,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = scrollContentLambda
        )
    }
}
