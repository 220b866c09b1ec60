/*
 * Holds the force-update screen's static body as composable lambdas: scrollContent lays out a
 * top-aligned, horizontally centred StellaColumn and fills it with columnContent, a single
 * illustration with a title and message.
 */
package app.forceupdate.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.product.CodeConstants
import app.product.ProductIconResources
import stella.StellaScrollState
import stella.content.StellaColumn
import stella.content.component.StellaIllustration

object ForceUpdateComposables {
    /**
     * Takes the padding and scroll state given by the caller, as ForceUpdateScreen's scaffold
     * content slot does, and passes both to StellaColumn.
     */
    internal val scrollContent: @Composable ((innerPadding: PaddingValues, scrollState: StellaScrollState) -> Unit) =
        { innerPadding, scrollState ->
            StellaColumn(
                innerPadding = innerPadding,
                stellaScrollState = scrollState,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                content = columnContent,
            )
        }
    /**
     * Read only when scrollContent's lambda runs, not while the object initialises, so declaring
     * it after scrollContent is fine.
     */
    internal val columnContent: @Composable (ColumnScope.() -> Unit) = {
        StellaIllustration(
            icon = ProductIconResources.ILLUSTRATION_RES,
            titleRes = CodeConstants.TITLE_RES,
            messageRes = CodeConstants.DESCRIPTION_RES,
        )
    }
}
