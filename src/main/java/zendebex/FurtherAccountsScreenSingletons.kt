/*
 * Keeps the further accounts top bar title as one reusable composable constant.
 */
package zendebex

import androidx.compose.runtime.Composable
import app.resources.ids.StringIds
import app.uilibrary.stellatopbar.topBarTitleRes

internal object FurtherAccountsScreenSingletons {
    val topBarTitle: @Composable () -> Unit = {
        topBarTitleRes(StringIds.furtherAccountsTitle)
    }
}
