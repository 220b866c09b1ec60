/*
 * Holds the composable top-bar content that shows the orders overview title string.
 */
package orders.presentation

import androidx.compose.runtime.Composable
import app.resources.StringResId
import app.uilibrary.stellatopbar.StellaTopBarTitle

object OrdersOverviewComposables {
    val contentLambda: @Composable () -> Unit = { StellaTopBarTitle(StringResId.ordersOverviewTitle) }
}
