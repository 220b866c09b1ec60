/*
 * Shows one string resource as caption text in the theme's secondary text colour, as a description
 * under an evidence section.
 */
package app.chargeback.evidence

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ui2.Theme

@Composable
fun EvidenceSectionDescriptionView(contentPadding: PaddingValues, @StringRes text: Int) {
    Text(
        text = stringResource(text),
        modifier = Modifier.padding(contentPadding),
        color = Theme.colors.textSecondary,
        style = Theme.typography.caption
    )
}
