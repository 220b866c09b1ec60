package ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import app.theme.Colors

/**
 * This object provides the way to access the current context values
 * from parent composable function.
 */
object Theme {
    /**
     * Each getter returns the nearest provided value at the call site. colors, stellaColors,
     * typography and platformColors depend on a provider above. dimens and platformDimens fall
     * back to their objects.
     */
    @get:Composable
    @get:ReadOnlyComposable
    val colors: AppColors
        get() = LocalColors.current

    @get:Composable
    @get:ReadOnlyComposable
    val stellaColors: Colors
        get() = LocalAppColors.current

    @get:Composable
    @get:ReadOnlyComposable
    val typography: AppTypography
        get() = LocalAppTypography.current

    @get:Composable
    @get:ReadOnlyComposable
    val dimens: Dimens
        get() = LocalDimens.current

    @get:Composable
    @get:ReadOnlyComposable
    val platformColors: PlatformColors
        get() = LocalPlatformColors.current

    @get:Composable
    @get:ReadOnlyComposable
    val platformDimens: PlatformDimens
        get() = LocalPlatformDimens.current

    /** The fixed gaps of [Spacing], the same in every theme. */
    val spacing: Spacing
        get() = Spacing

    /** The colours that screens read for icons: the same roles as [colors]. */
    val iconColors: AppColors
        @Composable
        @ReadOnlyComposable
        get() = colors

    /** The same sizes as [dimens], under the name some screens read. */
    val dimensions: Dimens
        @Composable
        @ReadOnlyComposable
        get() = dimens
}
