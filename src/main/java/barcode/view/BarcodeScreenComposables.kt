/*
 * Holds a composable lambda that sets the top bar title to the barcode screen's title resource.
 */
package barcode.view

import resources.CodeConstants
import app.uilibrary.stellatopbar.topBarTitleRes
import androidx.compose.runtime.Composable

internal object BarcodeScreenComposables {

    val barcodeLambda: @Composable () -> Unit = {
        topBarTitleRes(CodeConstants.screenTitle)
    }

}
