/*
 * Holds three composable lambdas, each of which draws one login problems item by calling that
 * item's own content function.
 */
package app.alnenia

import androidx.compose.runtime.Composable

object LoginProblemsComposables {

    val itemOneLambda: @Composable () -> Unit = { LoginProblemsItemOneLambda.content() }

    val itemTwoLambda: @Composable () -> Unit = { LoginProblemsItemTwoLambda.content() }

    val itemThreeLambda: @Composable () -> Unit = { LoginProblemsItemThreeLambda.content() }
}
