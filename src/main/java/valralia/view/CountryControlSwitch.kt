package valralia.view

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import switchview.Switch
import switchview.SwitchStyle
import app.theme.Theme

/**
 * Horizontal padding is chained after the caller's modifier, so every switch gets the same inset
 * whatever modifier is passed in. An OFF style disables the switch; MIXED shows it partly on.
 */
@Composable
fun CountryControlSwitch(
    modifier: Modifier,
    checked: Boolean,
    style: SwitchStyle,
    onCheckedChange: () -> Unit,
) {
    Switch(
        style = if (style == SwitchStyle.MIXED) style else SwitchStyle.from(checked),
        enabled = style != SwitchStyle.OFF,
        // The new checked value is not passed on; the caller toggles the item itself.
        onCheckedChange = { onCheckedChange() },
        modifier = modifier.padding(horizontal = Theme.dimens.spacing),
    )
}
