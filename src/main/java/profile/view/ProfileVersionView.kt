/*
 * Draws a single clickable list row that stands alone in its group, with the headline and
 * supporting text read from string resources and a decorative leading icon.
 */
package profile.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.theme.Theme
import ui.listitem.GroupPosition
import ui.listitem.ListItem
import ui.listitem.listItemPaddingSymmetric

/**
 * The version row: its title, the subtitle with the version number filled in, and the icon.
 */
@Composable
fun ProfileVersionView(
    modifier: Modifier = Modifier,
    @StringRes title: Int,
    @StringRes subTitle: Int,
    @DrawableRes icon: Int,
    versionNumber: String,
    onClick: () -> Unit
) {
    // GroupPosition.ONLY goes both to the padding helper and to ListItem, so padding and row agree
    // on a row with no neighbours. subTitle must accept one format argument: with a format like
    // "Version %1$s" and versionNumber "1.2", stringResource yields "Version 1.2". The null
    // contentDescription makes the icon decorative for accessibility.
    ListItem(
        modifier = modifier.listItemPaddingSymmetric(
            Theme.dimens.horizontalPadding,
            Theme.dimens.verticalPadding,
            GroupPosition.ONLY
        ),
        headlineText = stringResource(title),
        supportingText = stringResource(subTitle, versionNumber),
        onClick = onClick,
        groupPosition = GroupPosition.ONLY,
        leadingContent = {
            Icon(painter = painterResource(icon), contentDescription = null, tint = Theme.colors.textSecondary)
        }
    )
}
