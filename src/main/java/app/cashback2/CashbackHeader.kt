/*
 * Shows one line of header text in the theme's header color and style, placed by the caller's
 * modifier.
 */
package app.cashback2

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.Theme

@Composable
fun CashbackHeader(
    text: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        color = Theme.colors.headerText,
        style = Theme.typography.header
    )
}
