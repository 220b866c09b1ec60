/*
 * Shows a caption above a value in a left-aligned column, or, while loading is true, two
 * shimmering bars of fixed theme sizes instead. The title is a string resource id resolved during
 * composition, and value is shown as given.
 */
package barcode.view

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import app.theme.Theme
import shimmer2.shimmerAnimation

@Composable
fun CardCellDataView(
    modifier: Modifier = Modifier,
    @StringRes title: Int,
    value: String,
    loading: Boolean,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Theme.dimens.spaceXSmall),
        horizontalAlignment = Alignment.Start,
    ) {
        // This branch ignores title and value, so callers can pass any value while loading.
        if (loading) {
            Spacer(
                modifier = Modifier
                    .size(Theme.dimens.shimmerTitleWidth, Theme.dimens.spaceSmall)
                    .clip(RoundedCornerShape(Theme.dimens.cellCornerRadius))
                    .shimmerAnimation()
            )

            // This spacer adds to the column's own spaceXSmall gaps: between the bars there are
            // three spaceXSmall units (gap, spacer, gap), against one between caption and value.
            Spacer(
                modifier = Modifier
                    .height(Theme.dimens.spaceXSmall)
            )

            Spacer(
                modifier = Modifier
                    .size(Theme.dimens.shimmerValueWidth, Theme.dimens.spaceMedium)
                    .clip(RoundedCornerShape(Theme.dimens.cellCornerRadius))
                    .shimmerAnimation()
            )

        } else {
            // Each text is cut to one line, so a long title or value does not make the cell
            // taller.
            Text(
                text = stringResource(title),
                color = Theme.colors.textSecondary,
                maxLines = 1,
                style = Theme.typography.caption,
            )

            Text(
                text = value,
                color = Theme.colors.textPrimary,
                maxLines = 1,
                style = Theme.typography.body,
            )
        }

    }
}
