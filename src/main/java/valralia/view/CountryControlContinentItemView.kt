/*
 * Draws one tappable list row for a continent. Title, subtitle, trailing toggle, click handler and
 * group position pass straight through to ListItem. The selected flag only chooses which of two
 * leading icon resources is drawn.
 */
package valralia.view

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.theme.Theme
import resources.Dimens
import ui.listitem.GroupPosition
import ui.listitem.ListItem

/**
 * Holds no state of its own, so the icon changes only when the caller passes a new selected value,
 * typically after handling onClick.
 */
@Composable
fun CountryControlContinentItemView(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    selected: Boolean,
    toggleSwitch: @Composable () -> Unit,
    onClick: () -> Unit,
    groupPosition: GroupPosition,
) {
    // The leading icon alone shows the selected state. Its null contentDescription leaves it
    // unlabelled for screen readers.
    ListItem(
        modifier = modifier,
        headlineText = title,
        subtitle = subtitle,
        trailingContent = toggleSwitch,
        leadingContent = {
            Icon(
                painterResource(if (selected) Dimens.iconSelected else Dimens.iconUnselected),
                contentDescription = null,
                tint = Theme.colors.iconTint
            )
        },
        onClick = onClick,
        groupPosition = groupPosition
    )
}
