/*
 * Composable content for the tax information screen, which only sets the top bar title.
 */
package taxinformation

import androidx.compose.runtime.Composable
import app.uilibrary.stellatopbar.topBarTitleRes
import resources2.StringIds

object TaxInformationComposables {
    @Composable
    fun content() {
        topBarTitleRes(titleRes = StringIds.taxInformationTitle)
    }
}
