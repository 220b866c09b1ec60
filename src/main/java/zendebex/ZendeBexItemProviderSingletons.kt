package zendebex

import androidx.compose.foundation.Image
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.b_2
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.p1_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.o1_2
import androidx.compose.foundation.shape.RoundedCornerShape
import icons.ProductIconResources
import androidx.compose.ui.res.painterResource
import app.theme.Theme
import androidx.compose.material3.Icon

/**
 * As object properties, each lambda is created once, and every caller gets the same instance.
 */
internal object ZendeBexItemProviderSingletons {
    val activeContractIcon: @Composable () -> Unit = {
        Icon(
            painterResource(ProductIconResources.activeIcon),
            null,
            tint = Theme.colors.iconColor
        )
    }

    val activeContractImage: @Composable () -> Unit = {
        Image(
            painterResource(ProductIconResources.userContractImage),
            null,
            p1_2.p(
                o1_2.a(Modifier.Companion, "ZendeBex_activeUserContract_image"),
                Theme.dimens.iconSize
            ),
            colorFilter = androidx.compose.ui.graphics.d_2.b(Theme.colors.activeIconColor)
        )
    }

    /**
     * Unlike activeContractImage, this image sits inside a sized, rounded box with
     * iconBackgroundColor. It is also tinted with iconColor instead of activeIconColor.
     */
    val availableContractImage: @Composable () -> Unit = {
        Box(
            b_2.d(
                p1_2.p(
                    o1_2.a(
                        Modifier.Companion,
                        "ZendeBex_availableUserContract_image_box"
                    ), Theme.dimens.iconContainerSize
                ).clip(
                    RoundedCornerShape(Theme.dimens.iconContainerCornerRadius)
                ),
                Theme.colors.iconBackgroundColor
            ),
            contentAlignment = Alignment.TopStart
        ) {

            Image(
                painterResource(ProductIconResources.userContractImage),
                null,
                p1_2.p(
                    o1_2.a(
                        Modifier.Companion,
                        "ZendeBex_availableUserContract_image"
                    ).a(Alignment.Center),
                    Theme.dimens.iconSize
                ),
                colorFilter = androidx.compose.ui.graphics.d_2.b(Theme.colors.iconColor)
            )

        }
    }

    /**
     * This matches activeContractIcon except for the resource. Both use iconColor as the tint.
     */
    val availableContractIcon: @Composable () -> Unit = {
        Icon(
            painterResource(ProductIconResources.availableIcon),
            null,
            tint = Theme.colors.iconColor
        )
    }
}
