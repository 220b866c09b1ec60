/*
 * Holds the composable lambdas for the digital agent screen: a top bar title built from a string
 * resource, and a lazy-list row that shows the conversation loading view. Each getter builds a new
 * lambda on every access.
 */
package renbetec.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.renbetec.StringRes
import app.uilibrary.stellatopbar.StellaTopBarTitle

internal object DigitalAgentScreenLambdas {

    val topBarTitle: @Composable () -> Unit
        get() =
            {
                StellaTopBarTitle(
                    titleRes = StringRes.digitalAgentTitle,
                )
            }

    val loadingItem: @Composable LazyItemScope.() -> Unit
        get() =
            {
                ConversationLoading()
            }
}
