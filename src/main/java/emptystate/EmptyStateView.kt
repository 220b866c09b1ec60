/*
 * Renders an empty result as two stacked texts read from string resources, both coloured and sized
 * by the shared theme.
 */
package emptystate

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ui2.Theme

/** An empty result: its title over a line on what to try instead. */
@Composable
fun EmptyStateView(@StringRes title: Int, @StringRes subtitle: Int) {
    // Fills the width and pads every side with the theme's large spacing, so the texts never touch
    // the screen edges.
    Column(modifier = Modifier.fillMaxWidth().padding(Theme.dimens.spacingLarge)) {
        Text(text = stringResource(title), color = Theme.colors.textPrimary, style = Theme.typography.body)
        // The secondary colour and caption style set the subtitle below the title in weight.
        Text(text = stringResource(subtitle), color = Theme.colors.textSecondary, style = Theme.typography.caption)
    }
}
