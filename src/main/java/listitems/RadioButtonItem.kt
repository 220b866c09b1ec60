package listitems

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import ui2.Dimens
import ui2.Theme
import ui.listitem.GroupPosition
import app.card2.MultipartCardComposeView

/**
 * Shows the list item with radio button, used for list item selection.
 *
 * @param index The index of the item, passed to [onSelectionChanged].
 * @param description The item text value
 * @param groupPosition [GroupPosition] of the item
 * @param onSelectionChanged Callback that is triggered when the item is selected.
 * @param modifier optional [Modifier] for this composable.
 * @param selected Checks current selection state of the item
 * @param enabled Chooses the color of the unselected radio button.
 * @param maxLines The maximum number of lines of the description.
 */
@Composable
fun RadioButtonItem(
    index: Int,
    description: String,
    groupPosition: GroupPosition,
    onSelectionChanged: (index: Int) -> Unit,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    enabled: Boolean = false,
    maxLines: Int = 1
) {
    // Filling the width makes the card, and with it the tappable area, span the full row.
    val rowModifier =
        modifier
            .fillMaxWidth()

    // Tapping anywhere on the card reports this item's index, so the caller must keep the
    // selection state and pass it back through selected.
    MultipartCardComposeView(
        groupPosition = groupPosition,
        modifier = rowModifier,
        startClick = { onSelectionChanged(index) }
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The radio button handles its own taps, so it repeats the same callback. The enabled
            // flag only changes the unselected color and does not block clicks.
            RadioButton(
                selected = selected,
                onClick = { onSelectionChanged(index) },
                colors = RadioButtonDefaults.colors(
                    selectedColor = Theme.colors.primary,
                    unselectedColor = if (enabled) Theme.colors.secondary else Theme.colors.disabled
                )
            )
            // There is no start padding because the radio button already sits before the text.
            // Text beyond maxLines is cut off with an ellipsis.
            Text(
                text = description,
                modifier = Modifier.padding(
                    top = Dimens.spacing,
                    bottom = Dimens.spacing,
                    end = Dimens.spacing
                ),
                color = Theme.colors.text,
                overflow = TextOverflow.Ellipsis,
                maxLines = maxLines,
                style = Theme.typography.body
            )
        }
    }
}
