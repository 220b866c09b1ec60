/*
 * Renders a card row with a leading checkbox followed by caller content, with the checked flag
 * held in remembered local state. A tap through the card's startClick and a direct checkbox tap
 * both write that state first and then report the new value to onCheckedChange, so the caller is
 * notified of changes but doesn't drive the state.
 */
package listitems

import androidx.compose.ui.Alignment
import app.card2.MultipartCardComposeView
import ui.listitem.GroupPosition
import ui2.Theme
import ui2.Spacing
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.solvevia.banking.uilibrary.compose.util.conditional

/**
 * The enabled flag only picks the checkbox's unchecked colour; it isn't passed to the Checkbox.
 */
@Composable
fun CheckableListItem(
    onCheckedChange: (Boolean) -> Unit,
    groupPosition: GroupPosition,
    modifier: Modifier = Modifier,
    alignment: ListItemAlignment = ListItemAlignment.CENTER,
    enabled: Boolean = false,
    initiallyChecked: Boolean = false,
    content: @Composable RowScope.() -> Unit
) {
    // Because remember has no key, initiallyChecked is read only on first composition, and later
    // changes to it don't reset the state.
    val checked = remember { mutableStateOf(initiallyChecked) }

    // The startClick lambda reads checked.value at click time and hands it to toggle, which flips
    // it.
    MultipartCardComposeView(
        groupPosition = groupPosition,
        modifier = modifier.fillMaxWidth(),
        startClick = { toggle(checked, checked.value, onCheckedChange) },
        content = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = when (alignment) {
                    ListItemAlignment.TOP -> Alignment.Top
                    ListItemAlignment.CENTER -> Alignment.CenterVertically
                }
            ) {
                // The checkbox callback stores the value it receives and forwards that same value,
                // matching toggle's order.
                Checkbox(
                    modifier = Modifier
                        .padding(start = Theme.dimens.listItemStartPadding)
                        .conditional(alignment == ListItemAlignment.TOP) {
                            // Requested only for TOP alignment; CENTER keeps just the start
                            // padding.
                            padding(top = Spacing.checkboxTopPadding)
                        },
                    checked = checked.value,
                    onCheckedChange = {
                        checked.value = it
                        onCheckedChange(it)
                    },
                    colors = CheckboxDefaults.colors(
                        checkedColor = Theme.colors.controlChecked,
                        uncheckedColor = if (enabled) Theme.colors.controlEnabled else Theme.colors.contentDefault,
                    )
                )
                // Caller content follows the checkbox in the same row and shares its vertical
                // alignment.
                content()
            }
        }
    )
}

/**
 * Flips from the passed value rather than rereading the state: with value false, checked becomes
 * true and onCheckedChange(true) is called.
 */
private fun toggle(checked: MutableState<Boolean>, value: Boolean, onCheckedChange: (Boolean) -> Unit) {
    checked.value = !value
    onCheckedChange(!value)
}
