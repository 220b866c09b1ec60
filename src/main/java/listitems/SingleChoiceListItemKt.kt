/*
 * Renders single-choice list rows inside a grouped card, where a selected row shows an accent bar
 * at its start edge and accent, bold text. SingleChoiceListItem and
 * SingleChoiceListItemWithDescription both delegate to SingleChoiceListItemContainer, which wraps
 * the card, forwards the click and draws the marker before the caller's content. Each row composes
 * its label twice with opposite visible flags, so both styles are composed and the selected flag
 * decides which one shows. Callers own the selected state, and nothing here changes it on click.
 */
package listitems

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.painter.Painter
import app.card2.MultipartCardComposeView
import com.solvevia.banking.uilibrary.compose.util.visible
import ui.listitem.GroupPosition
import theme.ArrowTheme
import ui2.ListItemDimens
import ui2.Theme

/**
 * Builds its row from ListItem with the description passed as overline text. Both the row's text
 * color and the label style follow selected.
 */
@Composable
fun SingleChoiceListItem(
    value: String,
    groupPosition: GroupPosition,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    description: String? = null,
    badge: Painter? = null,
    selected: Boolean = false
) {
    SingleChoiceListItemContainer(
        modifier = modifier,
        onClick = onClick,
        groupPosition = groupPosition,
        selected = selected
    ) {
        ListItem(
            overlineText = description,
            textColor = if (selected) Theme.colors.accent else Theme.colors.textPrimary,
            content = {
                val textModifier = Modifier.padding(
                    vertical = if (description == null) {
                        ListItemDimens.verticalPadding
                    } else {
                        ListItemDimens.verticalPaddingWithDescription
                    }
                )
                Box {
                    // The same value is composed twice in one Box. This bold accent copy is
                    // flagged visible only when selected, and the next regular copy only when not.
                    // The test tags tell the two copies apart.
                    Text(
                        modifier = textModifier
                            .testTag("SingleChoiceListItem_selectedItem_text")
                            .visible(selected),
                        text = value,
                        color = Theme.colors.accent,
                        style = Theme.typography.body.copy(fontWeight = FontWeight.Bold)
                    )
                    Text(
                        modifier = textModifier
                            .testTag("SingleChoiceListItem_unselectedItem_text")
                            .visible(!selected),
                        text = value,
                        color = Theme.colors.textPrimary,
                        style = Theme.typography.body
                    )
                }
            },
            badge = badge
        )
    }
}

/**
 * onClick may be null and is passed unchanged to the card as startClick. The Row uses
 * height(IntrinsicSize.Min) so that the marker's fillMaxHeight takes the content's height instead
 * of an unbounded height.
 */
@Composable
fun SingleChoiceListItemContainer(
    groupPosition: GroupPosition,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    content: @Composable () -> Unit
) {
    MultipartCardComposeView(
        modifier = modifier.fillMaxWidth(),
        groupPosition = groupPosition,
        startClick = onClick,
        content = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With 4.dp, the marker box is laid out 8.dp wide and drawn from -4.dp to 4.dp
                // relative to the row start. Only the 4.dp end with the rounded corners lies
                // inside the row.
                val markerWidth = 4.dp
                // Selection marker bar, shifted left so only its rounded end shows
                Box(
                    modifier = Modifier
                        .testTag("SingleChoiceListItem_marker_box")
                        .padding(vertical = Theme.dimens.spacingSmall)
                        .width(markerWidth * 2)
                        .fillMaxHeight()
                        .offset(x = -markerWidth)
                        .clip(
                            RoundedCornerShape(
                                topEnd = Theme.dimens.cornerRadiusSmall,
                                bottomEnd = Theme.dimens.cornerRadiusSmall
                            )
                        )
                        .background(
                            if (selected) {
                                Theme.colors.accent
                            } else {
                                // Unselected rows keep the marker box with a transparent fill. The
                                // content therefore starts at the same x position whether or not
                                // the row is selected.
                                Color.Transparent
                            }
                        )
                )
                content()
            }
        },
    )
}

/**
 * Unlike SingleChoiceListItem, this lays out the title and description itself in a Column padded
 * by ArrowTheme spacing, instead of using ListItem.
 */
@Composable
fun SingleChoiceListItemWithDescription(
    title: String,
    description: String?,
    selected: Boolean,
    onClick: (() -> Unit)?,
    groupPosition: GroupPosition,
    modifier: Modifier = Modifier,
) {
    SingleChoiceListItemContainer(
        modifier = modifier,
        onClick = onClick,
        groupPosition = groupPosition,
        selected = selected,
    ) {
        Column(
            modifier = Modifier
                .padding(ArrowTheme.spacing.contentPadding)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(Theme.dimens.spacingXSmall)
        ) {
            // The title uses the same two-copy scheme as SingleChoiceListItem, but without the
            // vertical padding that depends on the description.
            Box {
                Text(
                    modifier = Modifier
                        .testTag("SingleChoiceListItem_selectedItem_text")
                        .visible(selected),
                    text = title,
                    color = Theme.colors.accent,
                    style = Theme.typography.body.copy(fontWeight = FontWeight.Bold)
                )
                Text(
                    modifier = Modifier
                        .testTag("SingleChoiceListItem_unselectedItem_text")
                        .visible(!selected),
                    text = title,
                    color = Theme.colors.textPrimary,
                    style = Theme.typography.body
                )
            }
            // A null description adds no text, so only the title is shown. When a description is
            // present, it switches from textSecondary to accent on selection, like the title.
            description?.let {
                Text(
                    modifier = Modifier.testTag("SingleChoiceListItem_item_description"),
                    text = it,
                    color = if (selected) {
                        Theme.colors.accent
                    } else {
                        Theme.colors.textSecondary
                    },
                    style = Theme.typography.bodySmall
                )
            }
        }
    }
}
