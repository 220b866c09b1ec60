/*
 * Draws two stacked rows in a full-width column, each built by the private LinkedRow from a label,
 * an optional value, an optional leading icon and an optional tap handler. The public function
 * only routes its primary and secondary parameters into two LinkedRow calls and puts extra
 * trailing content in the first row. The secondary styles and colours default to the primary ones,
 * so a caller who sets only the primary look gets both rows alike.
 */
package ui.listitem

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.theme.Theme

/**
 * Two linked rows in one card, the first leading to the second (the sender and the recipient of a
 * transfer, or the entered and the proposed name of a payee). Each row has a label, a value, an
 * optional icon and tap; [button] closes the card.
 */
@Composable
fun LinkedListItem(
    modifier: Modifier = Modifier,
    primaryTitle: String = "",
    primaryTitleStyle: TextStyle = Theme.typography.label,
    primaryTitleColor: Color = Theme.colors.textSecondary,
    primarySubtitle: String? = null,
    primarySubtitleStyle: TextStyle = Theme.typography.value,
    primarySubtitleColor: Color = Theme.colors.textPrimary,
    @DrawableRes primaryIcon: Int? = null,
    primaryInfoIcon: (@Composable () -> Unit)? = null,
    @DrawableRes primaryTrailingIcon: Int? = null,
    onPrimaryAction: (() -> Unit)? = null,
    secondaryTitle: String = "",
    secondaryTitleStyle: TextStyle = primaryTitleStyle,
    secondaryTitleColor: Color = primaryTitleColor,
    secondarySubtitle: String? = null,
    secondarySubtitleStyle: TextStyle = primarySubtitleStyle,
    secondarySubtitleColor: Color = primarySubtitleColor,
    @DrawableRes secondaryIcon: Int? = null,
    onSecondaryAction: (() -> Unit)? = null,
    onInfoIconClick: (() -> Unit)? = null,
    button: (@Composable () -> Unit)? = null,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        LinkedRow(primaryTitle, primaryTitleStyle, primaryTitleColor, primarySubtitle, primarySubtitleStyle, primarySubtitleColor, primaryIcon, onPrimaryAction) {
            // The info icon sits in its own clickable Row, disabled when onInfoIconClick is null,
            // so its tap is handled apart from onPrimaryAction on the whole row.
            primaryInfoIcon?.let { info ->
                Row(Modifier.clickable(enabled = onInfoIconClick != null) { onInfoIconClick?.invoke() }) { info() }
            }
            primaryTrailingIcon?.let { Icon(painterResource(it), contentDescription = null, modifier = Modifier.size(24.dp)) }
        }
        // With no secondaryIcon the second row reuses primaryIcon, so when only primaryIcon is set
        // both rows show it and their text starts at the same inset; its trailing slot is left
        // empty.
        LinkedRow(secondaryTitle, secondaryTitleStyle, secondaryTitleColor, secondarySubtitle, secondarySubtitleStyle, secondarySubtitleColor, secondaryIcon ?: primaryIcon, onSecondaryAction) {}
        button?.invoke()
    }
}

@Composable
private fun LinkedRow(
    label: String,
    labelStyle: TextStyle,
    labelColor: Color,
    value: String?,
    valueStyle: TextStyle,
    valueColor: Color,
    @DrawableRes icon: Int?,
    onClick: (() -> Unit)?,
    trailing: @Composable () -> Unit,
) {
    // The whole row is the tap target; with onClick null, clickable is disabled and the row
    // ignores taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = onClick != null) { onClick?.invoke() }
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon takes 24 dp plus 16 dp end padding, so the text starts 40 dp in when an icon is
        // present and at the row start when not.
        icon?.let { Icon(painterResource(it), contentDescription = null, modifier = Modifier.padding(end = 16.dp).size(24.dp)) }
        Column(Modifier.weight(1f)) {
            Text(text = label, style = labelStyle, color = labelColor)
            value?.let { Text(text = it, style = valueStyle, color = valueColor) }
        }
        trailing()
    }
}
