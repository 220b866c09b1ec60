/*
 * Renders one profile menu row through the shared ListItem, with a leading icon, an optional
 * trailing indicator and padding chosen from the row's position in its group.
 */
package profile.view

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.theme.Theme
import ui.listitem.GroupPosition
import ui.listitem.ListItem
import ui.listitem.listItemPaddingSymmetric

/**
 * A non-null color marks an accented row: it tints both the title and the icon and switches the
 * title to the subtitle style. chevron is passed to ListItem as hasIcon.
 */
@Composable
fun ProfileListItemView(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    @StringRes title: Int,
    onClick: () -> Unit,
    @ColorRes color: Int? = null,
    groupPosition: GroupPosition,
    chevron: Boolean = false
) {
    // Resolved once and reused for the headline and the icon tint. When it is null, the title
    // falls back to textPrimary and the icon to textSecondary.
    val actionColor = color?.let { colorResource(it) }
    val textStyle = if (color == null) Theme.typography.body else Theme.typography.subtitle
    // groupPosition feeds both the symmetric padding helper and ListItem itself.
    ListItem(
        modifier = modifier.listItemPaddingSymmetric(
            Theme.dimens.horizontalPadding,
            Theme.dimens.verticalPadding,
            groupPosition
        ),
        overlineText = null,
        headlineText = stringResource(title),
        supportingText = null,
        headlineStyle = textStyle,
        headlineColor = actionColor ?: Theme.colors.textPrimary,
        onClick = onClick,
        groupPosition = groupPosition,
        hasIcon = chevron,
        leadingContent = {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                tint = actionColor ?: Theme.colors.textSecondary
            )
        }
    )
}
