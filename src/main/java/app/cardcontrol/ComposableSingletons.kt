/*
 * Holds one shared composable lambda that draws the card-control icon with the theme tint.
 */
package app.cardcontrol

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.theme.Theme
import resources.Dimens

internal object ComposableSingletons {
    /**
     * Created once, so every caller reuses this same lambda; a null description leaves the icon
     * ignored by accessibility services.
     */
    val cardControlPagerContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Dimens.cardControlIcon),
            contentDescription = null,
            tint = Theme.colors.iconTint,
        )
    }
}
