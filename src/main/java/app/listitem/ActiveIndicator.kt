/*
 * Composable that draws a full-height active indicator, passing color and modifier straight
 * through.
 */
package app.listitem

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.Theme
import ui.listitem.FullHeightActiveIndicator

@Composable
fun ActiveIndicator(
    modifier: Modifier = Modifier,
    color: Color = Theme.colors.activeIndicatorColor,
) {
    FullHeightActiveIndicator(color = color, modifier = modifier)
}
