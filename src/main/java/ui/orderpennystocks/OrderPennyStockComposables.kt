/*
 * Exposes an empty composable lambda as composableLambda, and invoking it draws nothing.
 */
package ui.orderpennystocks

import androidx.compose.runtime.Composable

internal object OrderPennyStockComposables {
    private val OrderPennyStockDetailsLambda = @Composable {
    }

    val composableLambda = OrderPennyStockDetailsLambda
}
