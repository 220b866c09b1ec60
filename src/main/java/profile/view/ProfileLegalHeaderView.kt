/*
 * Draws the caption that opens the legal section of the profile list: a full-width box on the
 * background colour holding a single secondary-coloured caption.
 */
package profile.view

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.Theme

/**
 * Profile legal information header view.
 */
@Composable
@Suppress("MagicNumber")
fun ProfileLegalHeaderView(
    modifier: Modifier = Modifier,
    @StringRes title: Int
) {
    // Padding comes before background in the chain, so the medium top spacing sits outside the
    // coloured area and the background fills only the space below it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = Theme.dimens.mediumSpacing)
            .background(Theme.colors.background)
    ) {
        // title is a string resource id and is resolved at composition. The inner padding is
        // asymmetric, small on top and vertical padding below.
        Text(
            modifier = Modifier
                .padding(
                    start = Theme.dimens.horizontalPadding,
                    top = Theme.dimens.smallSpacing,
                    end = Theme.dimens.horizontalPadding,
                    bottom = Theme.dimens.verticalPadding
                ),
            text = stringResource(title),
            color = Theme.colors.textSecondary,
            style = Theme.typography.caption
        )
    }
}
