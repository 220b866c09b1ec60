/*
 * Gives named button presets for height, text style, padding and loading indicator size and
 * spacing, each filled from Theme dimensions and typography. The private constructor means callers
 * pick a preset from the companion instead of building one themselves. Each preset is a composable
 * getter that builds a new instance on every read, so it can only be read inside composition and
 * follows whatever Theme gives there.
 */
package button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.theme.Theme

/** A data class for defining the dimensions and typography of various types of buttons. */
@Immutable
data class ButtonTypes private constructor(
    val height: Dp,
    val textStyle: TextStyle,
    val padding: PaddingValues,
    val loadingIndicatorSize: Dp,
    val loadingIndicatorSpacing: Dp,
) {
    /**
     * Each preset passes PaddingValues its horizontal value first and its vertical value second,
     * so the left and right padding match and the top and bottom padding match.
     */
    companion object {
        // Compact buttons share the medium text style and loading indicator metrics.
        val compact: ButtonTypes @Composable get() = ButtonTypes(
            height = Theme.dimens.compactButtonHeight,
            textStyle = Theme.typography.mediumButton,
            padding = PaddingValues(
                Theme.dimens.compactButtonHorizontalPadding,
                Theme.dimens.compactButtonVerticalPadding,
            ),
            loadingIndicatorSize = Theme.dimens.mediumLoadingIndicatorSize,
            loadingIndicatorSpacing = Theme.dimens.mediumLoadingIndicatorSpacing,
        )

        /**
         * Small pairs the smallButton text style with the small loading indicator size and
         * spacing.
         */
        val small: ButtonTypes @Composable get() = ButtonTypes(
            height = Theme.dimens.smallButtonHeight,
            textStyle = Theme.typography.smallButton,
            padding = PaddingValues(
                Theme.dimens.smallButtonHorizontalPadding,
                Theme.dimens.smallButtonVerticalPadding,
            ),
            loadingIndicatorSize = Theme.dimens.smallLoadingIndicatorSize,
            loadingIndicatorSpacing = Theme.dimens.smallLoadingIndicatorSpacing,
        )

        /**
         * Medium uses the same text style and indicator metrics as compact, so the two differ only
         * in height and padding.
         */
        val medium: ButtonTypes @Composable get() = ButtonTypes(
            height = Theme.dimens.mediumButtonHeight,
            textStyle = Theme.typography.mediumButton,
            padding = PaddingValues(
                Theme.dimens.mediumButtonHorizontalPadding,
                Theme.dimens.mediumButtonVerticalPadding,
            ),
            loadingIndicatorSize = Theme.dimens.mediumLoadingIndicatorSize,
            loadingIndicatorSpacing = Theme.dimens.mediumLoadingIndicatorSpacing,
        )

        /**
         * Vertical reuses the smallButton text style from small but has its own height, padding
         * and indicator metrics.
         */
        val vertical: ButtonTypes @Composable get() = ButtonTypes(
            height = Theme.dimens.verticalButtonHeight,
            textStyle = Theme.typography.smallButton,
            padding = PaddingValues(
                Theme.dimens.verticalButtonHorizontalPadding,
                Theme.dimens.verticalButtonVerticalPadding,
            ),
            loadingIndicatorSize = Theme.dimens.verticalLoadingIndicatorSize,
            loadingIndicatorSpacing = Theme.dimens.verticalLoadingIndicatorSpacing,
        )
    }
}
