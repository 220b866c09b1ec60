/*
 * Groups the border, focused-content and text colors of a numeric input box into one immutable
 * value, with four preset combinations read from the app theme. The presets are composable
 * getters, so each read builds a new instance from the current theme and can only happen during
 * composition.
 */
package numericinput

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import app.theme.Theme

@Immutable
data class NumericInputState(
    val borderColor: Color,
    val focusedContentColor: Color,
    val textColor: Color,
) {
    companion object {
        val default: NumericInputState
            @Composable get() = NumericInputState(
                borderColor = Theme.colors.borderDefault,
                focusedContentColor = Theme.colors.contentFocused,
                textColor = Theme.colors.textDefault,
            )

        val error: NumericInputState
            @Composable get() = NumericInputState(
                borderColor = Theme.colors.borderError,
                focusedContentColor = Theme.colors.textError,
                textColor = Theme.colors.textError,
            )

        /**
         * Keeps the default border but uses the default text color for focused content. Because
         * this is a data class, equality compares all three colors, which matters where a state is
         * compared with loading.
         */
        val loading: NumericInputState
            @Composable get() = NumericInputState(
                borderColor = Theme.colors.borderDefault,
                focusedContentColor = Theme.colors.textDefault,
                textColor = Theme.colors.textDefault,
            )

        val success: NumericInputState
            @Composable get() = NumericInputState(
                borderColor = Theme.colors.borderSuccess,
                focusedContentColor = Theme.colors.textSuccess,
                textColor = Theme.colors.textSuccess,
            )
    }
}
