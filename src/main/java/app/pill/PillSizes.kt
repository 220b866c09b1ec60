/*
 * Groups the text styles, corner radius and paddings a pill needs into presets. The private
 * constructor limits creation to this class, so callers outside it pick large or small. Both
 * presets are built from Theme values each time the composable getter is read, so they follow the
 * current theme.
 */
package app.pill

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.theme.Theme

/**
 * padding is applied inside the clipped background around the whole content.
 * labelHorizontalPadding is added on both sides of the label only, so it also separates the label
 * from the icon.
 */
data class PillSizes private constructor(
    val textStyle: TextStyle,
    val inactiveTextStyle: TextStyle,
    val cornerRadius: Dp,
    val padding: PaddingValues,
    val labelHorizontalPadding: Dp
) {

    companion object {

        /**
         * Both presets share pillCornerRadius. They differ only in text styles, outer padding and
         * label padding.
         */
        val large: PillSizes
            @Composable get() = PillSizes(
                textStyle = Theme.typography.pillLarge,
                inactiveTextStyle = Theme.typography.pillLargeInactive,
                cornerRadius = Theme.dimens.pillCornerRadius,
                padding = PaddingValues(
                    horizontal = Theme.dimens.pillLargePaddingHorizontal,
                    vertical = Theme.dimens.pillLargePaddingVertical
                ),
                labelHorizontalPadding = Theme.dimens.pillLargeLabelPadding
            )

        /**
         * Same layout as large, using the small typography and dimens, with the same corner
         * radius.
         */
        val small: PillSizes
            @Composable get() = PillSizes(
                textStyle = Theme.typography.pillSmall,
                inactiveTextStyle = Theme.typography.pillSmallInactive,
                cornerRadius = Theme.dimens.pillCornerRadius,
                padding = PaddingValues(
                    horizontal = Theme.dimens.pillSmallPaddingHorizontal,
                    vertical = Theme.dimens.pillSmallPaddingVertical
                ),
                labelHorizontalPadding = Theme.dimens.pillSmallLabelPadding
            )
    }
}
