package app.alnenia

import androidx.compose.runtime.Composable

/**
 * Each lambda is created once, so every ListItem gets the same instance on each recomposition.
 */
object AlneNiaComposables {

    val itemOneLambda: @Composable () -> Unit = { AlneNiaItemOneLambda.content() }

    val itemTwoLambda: @Composable () -> Unit = { AlneNiaItemTwoLambda.content() }

    val itemThreeLambda: @Composable () -> Unit = { AlneNiaItemThreeLambda.content() }
}
