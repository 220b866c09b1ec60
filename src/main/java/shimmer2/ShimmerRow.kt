/*
 * Draws one loading bar as an empty Spacer that fills the width and takes the theme's shimmer line
 * height.
 */
package shimmer2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.theme.Dimens
import app.theme.Theme

/**
 * One full-width loading bar of a [ShimmerGroup].
 */
@Composable
fun ShimmerRow() {
    // The clip comes before shimmerAnimation in the chain, so the gradient background is drawn
    // only inside the rounded shape.
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(Theme.dimens.shimmerLineHeight)
            .clip(RoundedCornerShape(Dimens.shimmerCornerRadius))
            .shimmerAnimation()
    )
}
