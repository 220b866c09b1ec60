/*
 * Holds the composable lambdas that RegulatoryUpdateIntroScreen hands to StellaScaffold. Each is
 * built once in an object and reused. scrollContent puts iconContent's title into the top bar.
 * layoutContent places columnContent's illustration in a vertically centred column, using the
 * padding and scroll state the scaffold supplies.
 */
package customerdetails.presentation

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

internal object RegulatoryUpdateIntroSingletons {
    val iconContent: @Composable () -> Unit = {
        StellaTopBarTitle.topBarTitleRes(StringIds.toolbarTitle)
    }

    val scrollContent: @Composable (StellaScrollState) -> Unit = {
        StellaTopBar(it, iconContent)
    }

    val columnContent: @Composable ColumnScope.() -> Unit = {
        StellaIllustration(
            icon = DrawableIds.illustration,
            titleRes = StringIds.illustrationTitle,
            messageRes = StringIds.illustrationSubtitle
        )
    }

    /**
     * it is the padding value from the scaffold, passed through unchanged along with the scroll
     * state.
     */
    val layoutContent: @Composable (PaddingValues, StellaScrollState) -> Unit = { it, scrollState ->
        StellaColumn(
            scrollState = scrollState,
            paddingValues = it,
            verticalArrangement = Arrangement.Center,
            content = columnContent,
        )
    }
}
