/*
 * Small button with tertiary colors that passes its arguments to CoreButton and draws a text label
 * with optional icons.
 */
package compose.button

import androidx.compose.ui.graphics.painter.Painter as d_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.button.CoreButton
import ui.button.DefaultButtonContent

/**
 * Unlike the medium secondary button, this one exposes maxLines for the label and fullWidth, which
 * defaults to true and is passed on as fillWidth.
 */
@Composable
fun SmallTertiaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, maxLines: Int = 1, fullWidth: Boolean = true, leadingIcon: d_2? = null, trailingIcon: d_2? = null) { CoreButton(onClick, ButtonSizes.small, ButtonColors.tertiary, modifier, fillWidth = fullWidth, enabled = enabled) { DefaultButtonContent(text, ButtonSizes.small.textStyle, maxLines, leadingIcon = leadingIcon, trailingIcon = trailingIcon) } }
