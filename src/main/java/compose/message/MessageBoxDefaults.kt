/*
 * Supplies the four preset colour pairs that MessageBox accepts: info, success, warning and error,
 * with info as its default. Each pair takes its background and content colour from the matching
 * Theme.colors entries.
 */
package compose.message

import androidx.compose.runtime.Composable
import compose.Keep2
import ui2.Theme

@Keep2
object MessageBoxDefaults {

    /**
     * These getters are composable and build a new MessageBoxColors on every read, so they can
     * only be read during composition and always reflect the current theme.
     */
    val infoMessageBoxColors: MessageBoxColors
        @Composable
        get() = MessageBoxColors(
            backgroundColor = Theme.colors.infoBackground,
            contentColor = Theme.colors.infoContent,
        )

    val successMessageBoxColors: MessageBoxColors
        @Composable
        get() = MessageBoxColors(
            backgroundColor = Theme.colors.successBackground,
            contentColor = Theme.colors.successContent,
        )

    val warningMessageBoxColors: MessageBoxColors
        @Composable
        get() = MessageBoxColors(
            backgroundColor = Theme.colors.warningBackground,
            contentColor = Theme.colors.warningContent,
        )

    val errorMessageBoxColors: MessageBoxColors
        @Composable
        get() = MessageBoxColors(
            backgroundColor = Theme.colors.errorBackground,
            contentColor = Theme.colors.errorContent,
        )
}
