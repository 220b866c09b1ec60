/*
 * Lays out a heading block as a start-aligned column holding two full-width texts, a title above a
 * subtitle, separated by the theme spacing.
 */
package obratro.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.theme.Theme

@Composable
fun Content(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(Theme.dimens.spacing),
        horizontalAlignment = Alignment.Start,
    ) {
        // The caller's modifier goes to each Text rather than to the Column, so padding or sizing
        // it carries is applied to the title and the subtitle separately.
        Text(
            text = title,
            modifier = modifier
                .fillMaxWidth()
                .testTag("LinkedDeviceScreen_Header_Title"),
            color = Theme.colors.titleColor,
            style = Theme.typography.titleStyle,
        )
        // The subtitle's test tag differs from the title's, so UI tests can find each text on its
        // own.
        Text(
            text = subtitle,
            modifier = modifier
                .fillMaxWidth()
                .testTag("LinkedDeviceScreen_Description_Item"),
            color = Theme.colors.descriptionColor,
            style = Theme.typography.bodyStyle,
        )
    }
}
