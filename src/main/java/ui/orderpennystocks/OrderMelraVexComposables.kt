package ui.orderpennystocks

import androidx.compose.runtime.Composable

internal object OrderMelraVexComposables {
    private val OrderMelraVexDetailsLambda = @Composable {
    }

    /**
     * Public alias of the private lambda, so every caller gets the same instance.
     */
    val composableLambda = OrderMelraVexDetailsLambda
}
