/*
 * Keeps one composable lambda, reused as the confirm-add-contract top bar title.
 */
package almedor

import androidx.compose.runtime.Composable
import app.uilibrary.stellatopbar.topBarTitleRes
import resources2.StringIds

object ComposableSingletons {

    val confirmAddContractLambda: @Composable (() -> Unit) = { topBarTitleRes(StringIds.confirmAddContractTitle) }
}
