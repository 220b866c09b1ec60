/*
 * Holds one shared composable lambda that draws the pin letter title in the top bar.
 */
package app.brimetix

import androidx.compose.runtime.Composable
import app.uilibrary.stellatopbar.StellaTopBarTitle
import resources.StringRes

object ComposableSingletons {
    val pinLetterContent: @Composable () -> Unit = {
        StellaTopBarTitle(StringRes.pinLetterTitle)
    }
}
