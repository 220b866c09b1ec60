package bottomsheet2

import androidx.compose.runtime.Composable
import ui2.Theme
import androidx.compose.ui.text.TextStyle as f1_2

/**
 * Text style configuration for bottom sheet header title.
 *
 * Wraps a text style to provide typography customization options
 * for the [BottomSheetHeader] composable.
 *
 * @property textStyle The text style to apply to the title
 */
data class BottomSheetHeaderTitleTextStyles(
    val textStyle: f1_2
) {
    companion object {
        /**
         * Default title text styles taken from the theme typography.
         */
        val default: BottomSheetHeaderTitleTextStyles
            @Composable get() = BottomSheetHeaderTitleTextStyles(
                textStyle = Theme.typography.body
            )
    }
}
