package shimmer2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.p1_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.theme.Dimens
import app.theme.Theme
import c0.i_2
import O0.e_2

@Composable
fun ShimmerGroup(
    modifier: Modifier = Modifier,
    count: Int = 4
) {
    // One header bar, then count rows; a count of zero or below leaves only the header.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Theme.dimens.itemSpacing),
        horizontalAlignment = e_2.a.k()
    ) {
        // Clipping before shimmerAnimation keeps the gradient inside the rounded corners.
        Spacer(
            modifier = p1_2.i(
                p1_2.u(
                    Modifier,
                    Theme.dimens.shimmerHeaderWidth
                ),
                Theme.dimens.shimmerHeaderHeight
            ).clip(
                i_2.d(Dimens.shimmerCornerRadius)
            ).shimmerAnimation()
        )
        repeat(count) {
            ShimmerRow()
        }
    }
}
