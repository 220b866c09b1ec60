package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import compose.Keep2

/**
 * The entry point for accessing the application's Theme tokens.
 */
@Keep2
object Theme {
    /** Retrieves the current [Colors] at the call site's position in the hierarchy. */
    val colors: Colors
        @Composable
        @ReadOnlyComposable
        get() = localColors.current

    /** Retrieves the current [Dimens] at the call site's position in the hierarchy. */
    val dimens: Dimens
        @Composable
        @ReadOnlyComposable
        get() = localDimens.current

    /** Retrieves the current [PlatformColors] at the call site's position in the hierarchy. */
    val platformColors: PlatformColors
        @Composable
        @ReadOnlyComposable
        get() = localPlatformColors.current

    /** Retrieves the current [Icons] at the call site's position in the hierarchy. */
    val icons: Icons
        @Composable
        @ReadOnlyComposable
        get() = localIcons.current

    /** Retrieves the current [Typography] at the call site's position in the hierarchy. */
    val typography: Typography
        /**
         * Typography lives on TypographyDefaults rather than in a local from this package. It
         * still resolves to the nearest provided value.
         */
        @Composable
        @ReadOnlyComposable
        get() = TypographyDefaults.localTypography.current
}
