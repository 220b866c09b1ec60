package ui2

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes of list markers and placeholders: their corners, padding and gaps, and the elevation of
 * a section that has content scrolled under it.
 */
object Marker {
    val cornerRadius: Dp = 4.dp
    val spacing: Dp = 8.dp
    val horizontalPadding: Dp = 16.dp
    val topPadding: Dp = 8.dp
    val bottomPadding: Dp = 8.dp
    val elevation: Dp = 4.dp
}
