/*
 * Provides a shared icon lambda for postbox items: a square icon, sized by the medium spacing on
 * both sides and tinted with the theme's secondary icon color.
 */
package app.postbox.view

import androidx.compose.material.Icon
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.theme.Dimens
import app.theme.Theme
import postbox.R

object PostboxItemComposables {

    val postboxItemLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.postbox_item_icon),
            contentDescription = null,
            modifier = Modifier
                .width(Dimens.spacingMedium)
                .height(Dimens.spacingMedium),
            tint = Theme.colors.iconSecondary
        )
    }
}
