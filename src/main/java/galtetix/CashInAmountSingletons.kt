/*
 * Exposes a composable lambda that sets the cash-in amount screen's top bar title from
 * AmountFormatter.screenTitle through the nested AmountScreenContent.content.
 */
package galtetix

import androidx.compose.runtime.Composable
import solleren.AmountFormatterStrings as AmountFormatter
import app.uilibrary.stellatopbar.StellaTopBarTitle

internal object CashInAmountSingletons {
    val screenContent: @Composable () -> Unit = {
        AmountScreenContent.content()
    }

    object AmountScreenContent {
        @Composable
        fun content() {
            StellaTopBarTitle.topBarTitleRes(AmountFormatter.screenTitle)
        }
    }
}
