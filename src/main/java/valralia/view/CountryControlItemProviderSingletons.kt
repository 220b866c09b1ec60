/*
 * Keeps one prebuilt composable lambda that draws the item text from a string resource.
 */
package valralia.view

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.StringRes

object CountryControlItemProviderSingletons {
    val getComposable: @Composable () -> Unit = {
        Text(stringResource(StringRes.valraLiaItemText))
    }
}
