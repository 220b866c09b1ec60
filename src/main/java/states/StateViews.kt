package states

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui2.Theme

/** A list's empty state: its title in the secondary text colour. */
@Composable
fun EmptyStateView(title: String, modifier: Modifier = Modifier) {
    Text(text = title, modifier = modifier, color = Theme.colors.textSecondary, style = Theme.typography.body)
}

/** A list that failed to load: its title in the error colour. */
@Composable
fun ErrorStateView(title: String, modifier: Modifier = Modifier) {
    Text(text = title, modifier = modifier, color = Theme.colors.error, style = Theme.typography.body)
}
