/*
 * Shows an optional placeholder as Material Text, by default in the enabled placeholder color from
 * the shared field colors and in the theme's input typography.
 */
package app.ui.input2

import androidx.compose.ui.graphics.Color as s0_2
import amountinput.defaultTextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import ui2.Theme
import androidx.compose.ui.text.TextStyle as f1_2

@Composable
internal fun PlaceholderView(
    text: String?,
    color: s0_2 =
        defaultTextFieldColors()
            .placeholderColor(enabled = true)
            .value,
    style: f1_2 = Theme.typography.input,
) {
    // A null text emits no composable at all, so nothing takes up space.
    if (text != null) {
        Text(
            text = text,
            color = color,
            style = style,
        )
    }
}
