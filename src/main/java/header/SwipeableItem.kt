/*
 * Stacks a headline, a value and an optional label in a padded column with even spacing. The
 * secondary colour and caption style frame the larger amount text.
 */
package header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.Theme

/**
 * A header tile: its headline over its value, and an optional label under them.
 */
@Composable
fun SwipeableItem(
    headline: String,
    supporting: String,
    modifier: Modifier = Modifier,
    label: String? = null,
) {
    // The caller's modifier comes first, so this padding sits inside any size or click area the
    // caller sets.
    Column(
        modifier = modifier.padding(Theme.dimens.contentPadding),
        verticalArrangement = Arrangement.spacedBy(Theme.dimens.textSpacing),
    ) {
        Text(text = headline, color = Theme.colors.textSecondary, style = Theme.typography.caption)
        Text(text = supporting, color = Theme.colors.textPrimary, style = Theme.typography.headerAmount)
        // When label is null, no third Text is composed, so the tile gets shorter instead of
        // keeping an empty line.
        if (label != null) {
            Text(text = label, color = Theme.colors.textSecondary, style = Theme.typography.caption)
        }
    }
}
