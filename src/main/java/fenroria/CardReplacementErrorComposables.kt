package fenroria

import androidx.compose.runtime.Composable

/**
 * Empty composable content of the card replacement error screen.
 */
object CardReplacementErrorComposables {

    /**
     * Renders nothing, so the error screen shows no content of its own.
     */
    val errorContent: @Composable () -> Unit = {}
}
