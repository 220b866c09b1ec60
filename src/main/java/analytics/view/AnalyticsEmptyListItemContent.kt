/*
 * Draws a single-row list entry for an analytics item that has no details. The row holds a leading
 * tinted icon, a one-line title and a trailing small action button, all using theme spacing and
 * colours. The whole row and the trailing button call the same onClick, so a tap anywhere in the
 * row has one outcome.
 */
package analytics.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import app.resource.DrawableRes
import app.theme.Theme
import button.IconButton
import button.IconButtonSizes
import button.ButtonColors

/**
 * icon is a drawable resource id passed straight to painterResource, so it must refer to a valid
 * drawable.
 */
@Composable
fun AnalyticsEmptyListItemContent(
    modifier: Modifier = Modifier,
    icon: Int,
    title: String,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                onClick = { onClick() }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            modifier = Modifier
                .padding(
                    horizontal = Theme.dimens.listItemSpacing
                ),
            painter = painterResource(id = icon),
            contentDescription = null,
            tint = Theme.colors.listItemContent
        )
        // weight(1f) gives the title all the width left after the icon and the button. A long
        // title is then cut with an ellipsis on one line instead of pushing the button off the
        // row.
        Text(
            modifier = Modifier
                .testTag("AnalyticsEmptyListItemContent_title_text")
                .weight(1f),
            text = title,
            style = Theme.typography.listItemTitle,
            color = Theme.colors.listItemContent,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        IconButton(
            modifier = Modifier
                .padding(
                    horizontal = Theme.dimens.listItemSpacing,
                    vertical = Theme.dimens.listItemSpacingVertical
                ),
            icon = DrawableRes.iconListItemAction,
            size = IconButtonSizes.small,
            color = ButtonColors.subtle,
            onClick = onClick
        )
    }
}
