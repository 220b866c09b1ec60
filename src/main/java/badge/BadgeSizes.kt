/*
 * Groups the dimensions and text style of a badge and offers small and medium presets read from
 * the theme. Like the color presets, each getter is composable and builds a new instance on each
 * read during composition.
 */
package badge

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.text.TextStyle
import app.theme.Theme

/**
 * Badge uses height as a maximum, horizontalPadding on both sides, cornerRadius for the clip and
 * textStyle for the label.
 */
data class BadgeSizes(
    val height: Dp,
    val horizontalPadding: Dp,
    val verticalPadding: Dp,
    val cornerRadius: Dp,
    val textStyle: TextStyle,
) {
    companion object {
        val small: BadgeSizes
            @Composable
            get() = BadgeSizes(
                height = Theme.dimens.badgeHeightSmall,
                horizontalPadding = Theme.dimens.badgeHorizontalPaddingSmall,
                verticalPadding = Theme.dimens.badgeVerticalPaddingSmall,
                cornerRadius = Theme.dimens.badgeCornerRadiusSmall,
                textStyle = Theme.typography.badgeTextSmall,
            )

        val medium: BadgeSizes
            @Composable
            get() = BadgeSizes(
                height = Theme.dimens.badgeHeightMedium,
                horizontalPadding = Theme.dimens.badgeHorizontalPaddingMedium,
                verticalPadding = Theme.dimens.badgeVerticalPaddingMedium,
                cornerRadius = Theme.dimens.badgeCornerRadiusMedium,
                textStyle = Theme.typography.badgeTextMedium,
            )
    }
}
