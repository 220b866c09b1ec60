package webviewscreen

import androidx.compose.runtime.Composable
import app.uilibrary.stellatopbar.StellaTopBarTitle
import com.solvevia.banking.R

/**
 * The web view screen's toolbar: it shows the app's name above whatever page is loaded.
 */
object WebViewToolbar {
    fun title(): @Composable () -> Unit = { StellaTopBarTitle(titleRes = R.string.app_name) }
}
