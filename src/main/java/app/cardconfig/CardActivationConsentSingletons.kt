/*
 * Holds one shared composable lambda that shows the top bar title from a string resource, so
 * callers reuse a single instance rather than building a new lambda on each composition.
 */
package app.cardconfig

import resources.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.uilibrary.stellatopbar.topBarTitleRes

object CardActivationConsentSingletons {

    @Suppress("UNCHECKED_CAST")
    val topBarTitle: @Composable () -> Unit = composableLambdaInstance(
        key = 1398068658,
        tracked = false,
        block = @Composable {
            topBarTitleRes(titleRes = StringRes.title)
        },
    ) as @Composable () -> Unit
}
