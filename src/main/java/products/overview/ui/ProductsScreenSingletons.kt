/*
 * Holds the top bar lambdas as fixed object values, so every composition gets the same instances;
 * the scroll content wraps the header title.
 */
package products.overview.ui

import androidx.compose.runtime.Composable
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarTitle
import continent.ContinentItemView
import stella.StellaScrollState

object ProductsScreenSingletons {
    val headerContent: @Composable () -> Unit = { StellaTopBarTitle.topBarTitleRes(ContinentItemView.B) }
    val scrollContent: @Composable (StellaScrollState) -> Unit = { StellaTopBar(it, headerContent) }
}
