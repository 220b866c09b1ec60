package ui2

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Gaps between and around controls, one fixed set for every theme.
 */
object Spacing {
    val large: Dp = 24.dp
    val medium: Dp = 16.dp
    val small: Dp = 8.dp
    val buttonSpacing: Dp = 8.dp
    val checkboxTopPadding: Dp = 4.dp

    // Other names that screens read for the gaps above.
    val regular: Dp get() = medium
    val mediumSpacing: Dp get() = medium
    val smallSpacing: Dp get() = small
}
