/*
 * Holds a shared composable lambda that shows the screen's top bar title from its string resource.
 */
package pridavan.view

import pridavan.R
import androidx.compose.runtime.Composable
import app.uilibrary.stellatopbar.topBarTitleRes

internal object ComposableSingletons {
    val topBarTitle: @Composable () -> Unit = { topBarTitleRes(R.string.stella_sdk_pridaVan_screen_Title_toolbar) }
}
