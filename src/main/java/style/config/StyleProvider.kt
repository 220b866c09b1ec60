/*
 * Lets a composable supply a style config, or null, which is read during composition.
 */
package style.config

import androidx.compose.runtime.Composable

interface StyleProvider {

    @Composable
    fun getConfig(): GiniComposableStyleProviderConfig?
}
