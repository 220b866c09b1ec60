/*
 * Holds the composable icons and images for the further accounts item rows as constants, so every
 * composition reuses the same lambda instances instead of creating new ones. Active and available
 * entries differ in icon resource and tint, and the available contract image is also set in a
 * rounded, coloured box.
 */
package zendebex

import androidx.compose.foundation.Image
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.foundation.shape.RoundedCornerShape
import icons.ProductIconResources
import androidx.compose.ui.res.painterResource
import app.theme.Theme
import androidx.compose.material3.Icon

internal object FurtherAccountsItemProviderSingletons {
    /**
     * Decorative icon with no content description, tinted with the standard icon colour.
     */
    val activeContractIcon: @Composable () -> Unit = {
        Icon(
            painterResource(ProductIconResources.activeIcon),
            null,
            tint = Theme.colors.iconColor
        )
    }

    /**
     * Sized to iconSize and tinted with activeIconColor, which sets it apart from the available
     * variant.
     */
    val activeContractImage: @Composable () -> Unit = {
        Image(
            painterResource(ProductIconResources.userContractImage),
            null,
            Modifier.testTag("ZendeBex_activeUserContract_image").size(Theme.dimens.iconSize),
            colorFilter = ColorFilter.tint(Theme.colors.activeIconColor)
        )
    }

    /**
     * The box is sized to iconContainerSize, and the clip is applied before the background so the
     * colour fills only the rounded shape.
     */
    val availableContractImage: @Composable () -> Unit = {
        Box(
            Modifier.testTag("ZendeBex_availableUserContract_image_box").size(Theme.dimens.iconContainerSize)
                .clip(RoundedCornerShape(Theme.dimens.iconContainerCornerRadius))
                .background(Theme.colors.iconBackgroundColor),
            contentAlignment = Alignment.TopStart
        ) {

            // Centred explicitly, so the box's TopStart alignment does not apply to this image.
            Image(
                painterResource(ProductIconResources.userContractImage),
                null,
                Modifier.testTag("ZendeBex_availableUserContract_image").align(Alignment.Center).size(Theme.dimens.iconSize),
                colorFilter = ColorFilter.tint(Theme.colors.iconColor)
            )

        }
    }

    /**
     * Same tint as the active icon; only the drawable differs.
     */
    val availableContractIcon: @Composable () -> Unit = {
        Icon(
            painterResource(ProductIconResources.availableIcon),
            null,
            tint = Theme.colors.iconColor
        )
    }
}
