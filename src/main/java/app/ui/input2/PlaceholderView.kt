package app.ui.input2

import V0.s0_2
import amountinput.CardConfigurationState2
import androidx.compose.runtime.Composable
import q0.l
import ui2.Theme
import x1.f1_2

/**
 * The default colour always takes the enabled placeholder colour.
 */
@Composable
internal fun PlaceholderView(
    text: String?,
    color: s0_2 =
        CardConfigurationState2
            .colors()
            .placeholderColor(isColorSetEnabled = true)
            .value,
    style: f1_2 = Theme.getTypography().placeholderStyle(),
) {
    // A null text draws nothing, so optional placeholders can be passed directly.
    if (text != null) {
        l(
            text = text,
            color = color,
            style = style,
        )
    }
}
