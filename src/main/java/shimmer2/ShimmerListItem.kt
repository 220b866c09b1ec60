/*
 * Draws a skeleton placeholder row as three rounded, animated bars positioned by constraints
 * inside a full-width ConstraintLayout. Bar widths come from Theme.dimens, while the corner radius
 * and the gap come from the fixed Dimens object.
 */
package shimmer2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.constraintlayout.compose.ConstraintLayout
import app.theme.Dimens
import app.theme.Theme

/**
 * Loading placeholder for a list item: a line at the top start, a line at the bottom start
 * and a block to the end of the top line.
 */
@Composable
public fun ShimmerListItem(
    modifier: Modifier = Modifier,
) {
    ConstraintLayout(
        modifier = modifier.fillMaxWidth(),
    ) {
        // Destructured in the order title, subtitle, trailing; each reference is bound to exactly
        // one Spacer through constrainAs.
        val (title, subtitle, trailing) = createRefs()

        // The clip comes before shimmerAnimation, so whatever that modifier draws is cut to the
        // rounded corners; swapping the two would let it paint outside the shape.
        Spacer(
            modifier = Modifier
                .width(Theme.dimens.shimmerTitleWidth)
                .height(Theme.dimens.shimmerLineHeight)
                .clip(RoundedCornerShape(Dimens.cornerRadius))
                .shimmerAnimation()
                .constrainAs(title) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                },
        )

        Spacer(
            modifier = Modifier
                .width(Theme.dimens.shimmerSubtitleWidth)
                .height(Theme.dimens.shimmerLineHeight)
                .clip(RoundedCornerShape(Dimens.cornerRadius))
                .shimmerAnimation()
                .constrainAs(subtitle) {
                    start.linkTo(parent.start)
                    // Pinned to the parent bottom while the title is pinned to the top, and the
                    // two bars are not linked to each other, so their vertical gap depends only on
                    // the parent's height.
                    bottom.linkTo(parent.bottom)
                },
        )

        Spacer(
            modifier = Modifier
                .width(Theme.dimens.shimmerTrailingWidth)
                .height(Theme.dimens.shimmerLineHeight)
                .clip(RoundedCornerShape(Dimens.cornerRadius))
                .shimmerAnimation()
                .constrainAs(trailing) {
                    top.linkTo(parent.top)
                    // With no end constraint, the trailing bar sits Dimens.spacing past the
                    // title's end rather than at the row's end, and its top lines up with the
                    // title's top.
                    start.linkTo(title.end, margin = Dimens.spacing)
                },
        )
    }
}
