/*
 * Draws one clickable row of a single-choice list. A card wrapper, a divider wrapper and an
 * active-indicator wrapper are nested around a row that holds the label and an optional trailing
 * icon. The selected flag drives the indicator, the label style and the icon tint, and
 * groupPosition goes to both the card and divider wrappers. The item never changes selected
 * itself, so the caller must handle onClick and pass the new state back in.
 */
package broker

import analytics.view.ListItemDividerWrapper
import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import app.theme.Theme
import app.ui.util.hideUnless
import ui.listitem.ActiveIndicatorWrapper
import ui.listitem.GroupPosition
import ui.listitem.ListItemCardWrapper

@Composable
fun SingleChoiceListItem(
    value: String,
    groupPosition: GroupPosition,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    secondary: String? = null,
    @DrawableRes icon: Int? = null,
    selected: Boolean = false,
) {
    // The caller's modifier is applied only to the outer card, so size or placement modifiers act
    // on the whole item.
    ListItemCardWrapper(modifier, groupPosition) {
        ListItemDividerWrapper(groupPosition = groupPosition) {
            // The click handler sits on the indicator wrapper's modifier, so the clickable area is
            // whatever that wrapper lays out inside the card and divider.
            ActiveIndicatorWrapper(
                modifier = Modifier.clickable {
                    onClick()
                },
                isActive = selected,
            ) {
                // secondary only affects the vertical padding, it is not rendered
                val verticalPadding = when (secondary) {
                    // Any non-null value chooses the secondary padding, so an empty string behaves
                    // like real secondary text.
                    null -> Theme.dimens.textPaddingVertical()
                    else -> Theme.dimens.textPaddingVerticalSecondary()
                }
                // Both labels share this modifier, so they always get the same vertical padding.
                val textsModifier = Modifier.padding(vertical = verticalPadding)

                // SpaceBetween together with the weighted text box pushes the icon to the row's
                // end.
                Row(
                    modifier = Modifier.padding(horizontal = Theme.dimens.contentPaddingHorizontal()),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // both texts are always laid out so the item keeps the size of either style
                    Box(Modifier.padding(vertical = Theme.dimens.contentPaddingVertical()).weight(weight = 1f), contentAlignment = Alignment.CenterStart) {
                        // The distinct test tags let tests tell which styled label is showing.
                        Text(
                            modifier = textsModifier.testTag("SingleChoiceListItem_selectedItem_text").hideUnless(selected),
                            text = value,
                            color = Theme.colors.selectedContent(),
                            style = Theme.typography.selectedTextStyle(),
                        )
                        Text(
                            modifier = textsModifier.testTag("SingleChoiceListItem_unselectedItem_text").hideUnless(!selected),
                            text = value,
                            color = Theme.colors.unselectedText(),
                            style = Theme.typography.unselectedTextStyle(),
                        )
                    }

                    // When icon is null, nothing follows the text box, and its weight lets it take
                    // the full row width.
                    icon?.let { icon ->
                        val iconTint = when (selected) {
                            true -> Theme.colors.selectedContent()
                            false -> Theme.colors.unselectedIcon()
                        }

                        // Because vectorResource is used, icon must refer to a vector drawable.
                        // The null contentDescription leaves the icon out of accessibility
                        // announcements.
                        Icon(
                            imageVector = ImageVector.vectorResource(id = icon),
                            contentDescription = null,
                            modifier = Modifier.padding(
                                start = Theme.dimens.contentPaddingHorizontal(),
                                bottom = Theme.dimens.contentPaddingVertical(),
                                top = Theme.dimens.contentPaddingVertical(),
                            ),
                            tint = iconTint,
                        )
                    }
                }
            }
        }
    }
}
