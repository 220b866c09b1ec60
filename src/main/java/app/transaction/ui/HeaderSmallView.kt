/*
 * Renders a short section label as caption-styled text in the secondary text colour, with large
 * theme spacing above it and medium spacing below.
 */
package app.transaction.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.Theme

@Composable
fun HeaderSmallView(
    modifier: Modifier = Modifier,
    label: String
) {
    Text(
        modifier = modifier.padding(
            top = Theme.dimens.spacingLarge,
            bottom = Theme.dimens.spacingMedium
        ),
        text = label,
        color = Theme.colors.textSecondary,
        style = Theme.typography.caption
    )
}
