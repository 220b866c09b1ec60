/*
 * Renders a set of radio buttons and remembers which one was picked. RadioGroup keeps the selected
 * index as Compose state and lays the items out in a FlowRow when wrapContent is set, or in a
 * Column otherwise. Each item goes through RadioButtonContainer, which makes the whole row
 * clickable without a ripple and can draw a divider under it. In the Column layout with inListItem
 * set, each row is wrapped in a ListItem whose group position comes from itemPosition. A click
 * stores the row's index and then reports it through onSelectionChanged.
 */
package radiobutton

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.theme.Theme
import ui.listitem.GroupPosition
import ui.listitem.ListItem

/**
 * Draws one radio row. The Box click handler and the button's own click both call the same
 * onClick, so tapping anywhere on the row has the same effect. enabled controls the Box click and
 * is also passed on to the button.
 */
@Composable
private fun RadioButtonContainer(
    item: RadioButtonItem,
    onClick: () -> Unit,
    selected: Boolean,
    enabled: Boolean,
    highlighted: Boolean,
    wrapContent: Boolean,
    showDivider: Boolean,
    verticalPadding: Dp
) {
    // Disable the ripple that is automatically added by the clickable modifier
    val interactionSource = remember { MutableInteractionSource() }

    val clickableModifier = Modifier.clickable(
        interactionSource = interactionSource,
        indication        = null,
        enabled           = enabled,
        onClick           = onClick
    )

    // Use wrapContentWidth when the items wrap in a FlowRow (wrapContent = true), otherwise fill the width
    val fillModifier = if (!wrapContent) clickableModifier.fillMaxWidth() else clickableModifier.wrapContentWidth()
    Box(
        modifier = fillModifier.padding(vertical = verticalPadding)
    ) {
        // symbolLeft is shown as the headline, and highlighted is passed on as the button's
        // inverted flag.
        RadioButton(
            selected    = selected,
            label       = item.label,
            description = item.description,
            headline    = item.symbolLeft,
            onClick     = onClick,
            enabled     = enabled,
            inverted    = highlighted
        )
    }

    if (showDivider) Divider(
        color     = Theme.colors.divider
    )
}

@Composable
fun RadioGroup(
    items: List<RadioButtonItem>,
    onSelectionChanged: (Int) -> Unit,
    modifier: Modifier = Modifier,
    initialSelectedIndex: Int = -1,
    hideSelection: Boolean = false,
    spacing: Dp = Theme.dimens.smallSpacing,
    verticalPadding: Dp? = null,
    enabled: Boolean = true,
    highlighted: Boolean = false,
    showDividers: Boolean = false,
    inListItem: Boolean = false,
    wrapContent: Boolean = false,
) {
    // The state is seeded from initialSelectedIndex only on the first composition. remember has no
    // key, so a later change to that argument does not reset the selection. The default of -1
    // matches no index, so nothing starts selected.
    var selectedIndex by remember { mutableStateOf(initialSelectedIndex) }

    // Display non-wrapping items in a Column, wrapping items in a FlowRow
    if (wrapContent) {
        FlowRow(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(spacing)
        ) {
            // The divider goes under every item except the last; with three items, only indexes 0
            // and 1 get one. The click lambda writes the state before calling onSelectionChanged,
            // so recomposition marks the tapped item. hideSelection only hides the mark; the index
            // is still stored and reported.
            items.forEachIndexed { index, item ->
                RadioButtonContainer(
                    item          = item,
                    onClick       = { selectedIndex = index; onSelectionChanged(selectedIndex) },
                    selected      = if (hideSelection) false else selectedIndex == index,
                    enabled       = enabled,
                    highlighted   = highlighted,
                    wrapContent   = wrapContent,
                    showDivider   = if (showDividers && index != items.lastIndex) true else false,
                    verticalPadding = verticalPadding ?: Theme.dimens.mediumSpacing
                )
            }
        }
    } else {
        // When inListItem is set, the gap between rows is largeSpacing and the spacing argument is
        // ignored.
        Column(
            modifier            = modifier,
            verticalArrangement = Arrangement.spacedBy(if (inListItem) Theme.dimens.largeSpacing else spacing)
        ) {
            // In this layout showDividers applies to every item. The default vertical padding is
            // smallSpacing here, rather than the mediumSpacing used by the flow layout.
            items.forEachIndexed { index, item ->
                WrapListItemIf(inListItem, itemPosition(index, items.size)) {
                    RadioButtonContainer(
                        item          = item,
                        onClick       = { selectedIndex = index; onSelectionChanged(selectedIndex) },
                        selected      = if (hideSelection) false else selectedIndex == index,
                        enabled       = enabled,
                        highlighted   = highlighted,
                        wrapContent   = wrapContent,
                        showDivider   = showDividers,
                        verticalPadding = verticalPadding ?: Theme.dimens.smallSpacing
                    )
                }
            }
        }
    }
}

// Wraps the content in a ListItem at the given position when the condition holds
@Composable
private fun WrapListItemIf(
    condition: Boolean,
    position: GroupPosition,
    content: @Composable () -> Unit
) {
    // When the condition holds, the content is placed inside a ListItem so it takes the grouped
    // styling for its position; otherwise it is drawn unchanged.
    if (condition) {
        ListItem(
            groupPosition = position,
            content       = content
        )
    } else {
        content()
    }
}

/**
 * Maps an index to its place in a group of count items. For example, with count 3, index 0 is
 * FIRST, 1 is MIDDLE and 2 is LAST.
 */
private fun itemPosition(index: Int, count: Int): GroupPosition = when {
    // This case is checked before the plain index == 0 case so that a lone item is ONLY rather
    // than FIRST.
    index == 0 && count == 1 -> GroupPosition.ONLY
    index == 0 -> GroupPosition.FIRST
    index == count - 1 -> GroupPosition.LAST
    else -> GroupPosition.MIDDLE
}
