/*
 * Draws one tappable legal link row as full-width, secondary-coloured small body text that reports
 * taps through onClick with a ripple indication.
 */
package profile.view

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.Theme

/**
 * Profile legal information item view.
 */
@Composable
@Suppress("MagicNumber")
fun ProfileLegalItemView(
    modifier: Modifier = Modifier,
    @StringRes title: Int,
    onClick: () -> Unit
) {
    // remember keeps the same interaction source across recompositions, so a press in progress and
    // its ripple are not reset when the row recomposes.
    val interactionSource = remember { MutableInteractionSource() }

    // Background and clickable come before padding, so the whole padded row is the tap target and
    // ripple area, not just the text bounds.
    Text(
        modifier = modifier
            .fillMaxWidth()
            .background(Theme.colors.background)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                onClick = onClick
            )
            .padding(horizontal = Theme.dimens.horizontalPadding, vertical = Theme.dimens.itemVerticalPadding),
        text = stringResource(title),
        color = Theme.colors.textSecondary,
        style = Theme.typography.bodySmall
    )
}
