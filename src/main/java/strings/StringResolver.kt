package strings

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Resolves a string resource inside a composition.
 */
object StringResolver {
    @Composable
    fun resolve(@StringRes id: Int): String = stringResource(id)
}
