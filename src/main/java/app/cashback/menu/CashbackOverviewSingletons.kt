/*
 * Exposes one shared composable lambda that shows the cashback top bar title from a resource
 * constant.
 */
package app.cashback.menu

import androidx.compose.runtime.Composable
import app.uilibrary.stellatopbar.StellaTopBarTitle
import resources.product.CodeConstants

object CashbackOverviewSingletons {
    val content: @Composable () -> Unit = {
        StellaTopBarTitle.topBarTitleRes(CodeConstants.topBarTitle)
    }
}
