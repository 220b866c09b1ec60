package app.listitem

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.Theme
import drawables.Resources
import icons.IconKit
import res.BadgeResolver

@Composable
fun ActiveIndicator(
    modifier: Modifier = Modifier,
    color: Long = Theme.colors.activeIndicatorColor,
) {
    val badgeBitmap = BadgeResolver.painter(Resources.activeIndicator)
    // contentDescription is null, so accessibility services treat this icon as decorative; any
    // active state must be announced elsewhere.
    IconKit.draw(
        imageVector = badgeBitmap,
        contentDescription = null,
        modifier = modifier,
        tint = color,
    )
}
