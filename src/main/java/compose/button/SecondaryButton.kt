/*
 * Medium button with secondary colors that passes its arguments to CoreButton with the medium
 * size.
 */
package compose.button

import androidx.compose.ui.graphics.painter.Painter as d_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.button.CoreButton
import ui.button.DefaultButtonContent

/**
 * The label's text style comes from the same medium size as the button, and both icons are
 * optional.
 */
@Composable
fun MediumSecondaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, leadingIcon: d_2? = null, trailingIcon: d_2? = null) { CoreButton(onClick, ButtonSizes.medium, ButtonColors.secondary, modifier, enabled = enabled) { DefaultButtonContent(text, ButtonSizes.medium.textStyle, leadingIcon = leadingIcon, trailingIcon = trailingIcon) } }
