package orders.presentation

import androidx.compose.runtime.Composable
import app.resources.StringResId
import app.uilibrary.stellatopbar.StellaTopBarTitle

object LormeVoComposables {
    /**
     * Top bar content showing the orders account title string.
     */
    val contentLambda: @Composable () -> Unit = { StellaTopBarTitle(StringResId.lormeVoTitle) }
}
