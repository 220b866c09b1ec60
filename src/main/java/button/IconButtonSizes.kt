/*
 * Pairs an icon button's overall size with the size of its icon, and offers three presets read
 * from Theme dimensions. Each preset is a composable getter that builds a new instance on every
 * read.
 */
package button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import app.theme.Theme

/**
 * Unlike ButtonTypes, the constructor here is public, so callers can also build size pairs outside
 * these presets.
 */
@Immutable
data class IconButtonSizes(val size: Dp, val iconSize: Dp) {
    companion object {
        val large: IconButtonSizes @Composable get() =
            IconButtonSizes(
                size = Theme.dimens.largeButtonSize,
                iconSize = Theme.dimens.largeIconSize,
            )

        val medium: IconButtonSizes @Composable get() =
            IconButtonSizes(
                size = Theme.dimens.mediumButtonSize,
                iconSize = Theme.dimens.mediumIconSize,
            )

        val small: IconButtonSizes @Composable get() =
            IconButtonSizes(
                size = Theme.dimens.smallButtonSize,
                iconSize = Theme.dimens.smallIconSize,
            )
    }
}
