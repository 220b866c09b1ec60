/*
 * Draws a loading placeholder for one list item: two rounded bars in a column, sized from theme
 * dimensions and animated with the shimmer modifier. The caller's modifier gets a test tag added
 * so tests can find the placeholder.
 */
package loaninfo.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import shimmer.shimmerAnimation
import app.theme.Theme

@Composable
fun LazyItemShimmerLoadingItem(modifier: Modifier = Modifier) {
    // spacingSmall sets both the gap between the bars and their corner radius.
    Column(
        modifier = modifier.testTag("ProductTransactions_lazyLoading_item"),
        verticalArrangement = Arrangement.spacedBy(Theme.dimens.spacingSmall),
        horizontalAlignment = Alignment.Start
    ) {
        // Clipping before shimmerAnimation keeps the shimmer inside the rounded corners.
        Box(
            modifier = Modifier
                .width(Theme.dimens.placeholderWidthPrimary)
                .height(Theme.dimens.placeholderHeight)
                .clip(RoundedCornerShape(Theme.dimens.spacingSmall))
                .shimmerAnimation()
        )
        // Differs from the first bar only by using the secondary width.
        Box(
            modifier = Modifier
                .width(Theme.dimens.placeholderWidthSecondary)
                .height(Theme.dimens.placeholderHeight)
                .clip(RoundedCornerShape(Theme.dimens.spacingSmall))
                .shimmerAnimation()
        )
    }
}
