package zendebex

import O.S_2
import O0.e_2
import S0.g_2
import androidx.compose.foundation.b_2
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.p1_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.o1_2
import c0.i_2
import icons.ProductIconResources
import s1.d_2
import app.theme.Theme
import u0.K1_2

/**
 * As object properties, each lambda is created once, and every caller gets the same instance.
 */
internal object ZendeBexItemProviderSingletons {
    val activeContractIcon: @Composable () -> Unit = {
        K1_2.d(
            d_2.c(ProductIconResources.activeIcon),
            null,
            tint = Theme.colors.iconColor
        )
    }

    val activeContractImage: @Composable () -> Unit = {
        S_2.c(
            d_2.c(ProductIconResources.userContractImage),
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
                g_2.a(
                    p1_2.p(
                        o1_2.a(
                            Modifier.Companion,
                            "ZendeBex_availableUserContract_image_box"
                        ), Theme.dimens.iconContainerSize
                    ),
                    i_2.d(Theme.dimens.iconContainerCornerRadius)
                ),
                Theme.colors.iconBackgroundColor
            ),
            contentAlignment = e_2.o()
        ) {

            S_2.c(
                d_2.c(ProductIconResources.userContractImage),
                null,
                p1_2.p(
                    o1_2.a(
                        Modifier.Companion,
                        "ZendeBex_availableUserContract_image"
                    ).a(e_2.e()),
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
        K1_2.d(
            d_2.c(ProductIconResources.availableIcon),
            null,
            tint = Theme.colors.iconColor
        )
    }
}
