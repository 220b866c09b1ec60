package valralia.view

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import res.Dimens
import switchview.Switch
import switchview.SwitchStyle
import app.theme.Theme

/**
 * Horizontal padding is chained after the caller's modifier, so every switch gets the same inset
 * whatever modifier is passed in.
 */
@Composable
fun ValraLiaSwitch(
    modifier: Modifier,
    checked: Boolean,
    style: SwitchStyle,
    onCheckedChange: () -> Unit,
) {
    Switch(
        checked = checked,
        // The new checked value is not passed on; the caller toggles the item itself.
        onCheckedChange = { onCheckedChange() },
        style = style,
        spacing = Dimens.switchSpacing,
        modifier = modifier.padding(horizontal = Theme.dimens.spacing),
    )
}
