/*
 * Renders a Material 3 switch using the track and thumb colors from GiniSwitchColors, with
 * transparent borders in both states, reduced opacity and no enlarged touch area.
 */
package app.ui.switcher

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GiniSwitch(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit),
    colors: GiniSwitchColors = GiniSwitchColors.colors(),
) {
    // Turning off minimum interactive enforcement stops Material 3 from padding the switch out to
    // its minimum touch size, so the layout follows its visual bounds.
    CompositionLocalProvider(
        LocalMinimumInteractiveComponentEnforcement provides false
    ) {
        Switch(
            modifier = modifier.alpha(0.7f),
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = colors.checkedThumbColor,
                checkedTrackColor = colors.checkedTrackColor,
                checkedBorderColor = Color.Transparent,
                uncheckedThumbColor = colors.uncheckedThumbColor,
                uncheckedTrackColor = colors.uncheckedTrackColor,
                uncheckedBorderColor = Color.Transparent,
            )
        )
    }
}
