/*
 * Draws one placeholder row as three fixed-size, rounded, shimmering blocks placed with
 * constraints: a title block at the top start, a trailing block at the top end, and a description
 * block under the title. All three share the theme height, base colour, corner radius and
 * shimmerSpec, so they pulse together.
 */
package shimmer

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.constraintlayout.compose.ConstraintLayout
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.shimmer
import com.google.accompanist.placeholder.placeholder
import ui2.Marker
import ui2.Theme

@Composable
fun ShimmerLoadingItem() {
    // Title and trailing placeholders share the first row; the description sits below the title.
    ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
        // The description is placed relative to title rather than to the parent's top, so these
        // references link the blocks to each other.
        val (title, trailing, description) = createRefs()

        Spacer(
            modifier = Modifier
                .width(Theme.dimens.shimmerTitleWidth)
                .height(Theme.dimens.shimmerHeight)
                .clip(RoundedCornerShape(Marker.cornerRadius))
                .placeholder(
                    visible = true,
                    color = Theme.colors.shimmerBase,
                    highlight = PlaceholderHighlight.shimmer(animationSpec = shimmerSpec)
                )
                .constrainAs(title) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
        )
        Spacer(
            modifier = Modifier
                .width(Theme.dimens.shimmerTrailingWidth)
                .height(Theme.dimens.shimmerHeight)
                .clip(RoundedCornerShape(Marker.cornerRadius))
                .placeholder(
                    visible = true,
                    color = Theme.colors.shimmerBase,
                    highlight = PlaceholderHighlight.shimmer(animationSpec = shimmerSpec)
                )
                .constrainAs(trailing) {
                    top.linkTo(parent.top)
                    // Pinned to the parent's end, opposite the title, on the same top line.
                    end.linkTo(parent.end)
                }
        )
        Spacer(
            modifier = Modifier
                .width(Theme.dimens.shimmerDescriptionWidth)
                .height(Theme.dimens.shimmerHeight)
                .clip(RoundedCornerShape(Marker.cornerRadius))
                .placeholder(
                    visible = true,
                    color = Theme.colors.shimmerBase,
                    highlight = PlaceholderHighlight.shimmer(animationSpec = shimmerSpec)
                )
                .constrainAs(description) {
                    start.linkTo(parent.start)
                    // Stacks the description under the title with Marker.spacing between them, so
                    // the row's height comes to two block heights plus that gap.
                    top.linkTo(title.bottom, margin = Marker.spacing)
                }
        )
    }
}
