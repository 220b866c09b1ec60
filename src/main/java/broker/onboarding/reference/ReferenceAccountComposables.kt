/*
 * Two composable lambdas for the reference-account screen, stored as values so they can be handed
 * to any composable slot. The header sets the top bar title from a string resource, and the body
 * draws a product icon inside a rounded box with a theme background colour. Sizes and colours come
 * from the app theme.
 */
package broker.onboarding.reference

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import app.theme.Theme
import app.uilibrary.stellatopbar.topBarTitleRes
import resources.CodeConstants
import resources.ProductIconResources

object ReferenceAccountComposables {

    val headerContent: @Composable () -> Unit = {
        topBarTitleRes(CodeConstants.headerTitle)
    }

    /**
     * Clip is applied before background so the fill follows the rounded corners; reversing them
     * would paint square corners.
     */
    val bodyContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(Theme.dimens.cornerRadius))
                .background(Theme.colors.iconBackground),
            contentAlignment = Alignment.TopStart
        ) {
            // The null content description marks the icon as decorative for accessibility
            // services.
            Icon(
                painter = painterResource(ProductIconResources.bodyIcon),
                contentDescription = null,
                modifier = Modifier.padding(Theme.dimens.iconPadding),
                tint = Theme.colors.iconTint
            )
        }
    }
}
