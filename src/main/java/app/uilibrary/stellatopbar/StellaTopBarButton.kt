/*
 * Renders top bar icon buttons tinted with the theme's icon colour. The back variant always shows
 * the back icon with "Back" as its description and calls onNavigateBack, which defaults to
 * onClick. StellaTopBarButton draws only iconRes, which defaults to image, which defaults to icon,
 * so passing any one of them is enough.
 */
package app.uilibrary.stellatopbar

import androidx.annotation.DrawableRes
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.resources.BadgeResolver
import app.theme.Theme

@Composable
fun StellaTopBarBackButton(onClick: () -> Unit = {}, onNavigateBack: () -> Unit = onClick) {
    StellaTopBarButton(BadgeResolver.icon_nav_back, "Back", onNavigateBack)
}

@Composable
fun StellaTopBarButton(
    @DrawableRes icon: Int = 0,
    text: String? = null,
    onClick: () -> Unit,
    @DrawableRes image: Int = icon,
    @DrawableRes iconRes: Int = image,
) {
    IconButton(
        onClick = onClick,
        modifier = Modifier
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = text,
            tint = Theme.colors.iconColor
        )
    }
}
