/*
 * Holds one shared composable lambda that calls topBarTitleRes with
 * CodeConstants.accountBalanceDetailsTitle, created once and reused by every caller.
 */
package accountbalance.singletons

import accountresources.CodeConstants
import androidx.compose.runtime.Composable
import app.uilibrary.stellatopbar.topBarTitleRes

public object AccountBalanceComposables {
    public val composableLambda: @Composable () -> Unit = {
        topBarTitleRes(
            titleRes = CodeConstants.accountBalanceDetailsTitle,
        )
    }
}
