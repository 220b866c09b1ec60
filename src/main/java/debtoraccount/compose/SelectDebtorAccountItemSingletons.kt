/*
 * Holds one shared composable lambda that draws the account icon on a themed, rounded, padded
 * background. It is used as a list row's leading image, and callers get the same lambda instance
 * instead of building a new one on each composition.
 */
package debtoraccount.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import app.theme.Theme
import transfers.R

internal object SelectDebtorAccountItemSingletons {
    val itemLambda = @Composable {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(Theme.dimens.listItemImageCornerRadius))
                .background(Theme.colors.listItemImageBackground)
                .padding(Theme.dimens.listItemImagePadding)
                .testTag("ZalriTor_listItems_image"),
        ) {
            // A null contentDescription marks the icon as decorative for accessibility services.
            Icon(
                painter = painterResource(id = R.drawable.ic_account),
                contentDescription = null,
                tint = Theme.colors.listItemIconTint,
            )
        }
    }
}
