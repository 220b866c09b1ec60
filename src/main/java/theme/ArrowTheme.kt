package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import app.theme.Colors
import app.theme.Dimens
import app.theme.Theme
import app.theme.Typography

/** The design tokens the radio button reads: the app theme's colours, type and spacings. */
object ArrowTheme {
    val colors: Colors
        @Composable
        @ReadOnlyComposable
        get() = Theme.colors

    val typography: Typography
        @Composable
        @ReadOnlyComposable
        get() = Theme.typography

    val spacing: Dimens
        @Composable
        @ReadOnlyComposable
        get() = Theme.dimens
}
