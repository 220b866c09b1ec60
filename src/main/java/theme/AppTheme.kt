package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import app.theme.Colors
import app.theme.Dimens
import app.theme.Theme
import app.theme.Typography

/**
 * The app theme as the screens of this package read it: the tokens of [app.theme.Theme] at the
 * call site, with the status colours under the names these screens use.
 */
object AppTheme {
    val colors: AppThemeColors
        @Composable
        @ReadOnlyComposable
        get() = AppThemeColors(Theme.colors)

    val dimens: Dimens
        @Composable
        @ReadOnlyComposable
        get() = Theme.dimens

    val typography: Typography
        @Composable
        @ReadOnlyComposable
        get() = Theme.typography

    /** The same sizes as [dimens], under the name some screens read. */
    val dimensions: Dimens
        @Composable
        @ReadOnlyComposable
        get() = Theme.dimens
}

/** A negative state takes the error text colour; a neutral one the primary text colour. */
class AppThemeColors(private val colors: Colors) {
    val negative: Color get() = colors.textError
    val neutral: Color get() = colors.textPrimary
    val background: Color get() = colors.background
    val textPrimary: Color get() = colors.textPrimary
}

/** Sets the app theme (see [ui2.AppTheme]) around [content]. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    ui2.AppTheme(content = content)
}
