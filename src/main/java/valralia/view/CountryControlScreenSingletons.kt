/*
 * Keeps one prebuilt composable lambda that shows the screen's title in the top bar.
 */
package valralia.view

import androidx.compose.runtime.Composable
import app.uilibrary.stellatopbar.StellaTopBarTitle
import resources.StringRes

object CountryControlScreenSingletons {
    val getComposable: @Composable () -> Unit = {
        StellaTopBarTitle(StringRes.valraLiaTitle)
    }
}
