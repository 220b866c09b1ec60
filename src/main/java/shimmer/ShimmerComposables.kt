/*
 * Holds lazy-list item content for loading states. shimmerLambda draws a fixed 120 by 16 dp
 * rounded bar with a placeholder that is animated by shimmerSpec. indicatorLambda delegates to
 * ShimmerLoadingItem. Both are LazyItemScope extensions, so either can be passed straight to a
 * list as item content.
 */
package shimmer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.shimmer
import com.google.accompanist.placeholder.placeholder
import ui2.Dimens
import ui2.Theme

// Item contents shown while the list is loading.
object ShimmerComposables {

    /**
     * The clip comes before the placeholder so the shimmer keeps the rounded corners. Because
     * visible is hard-coded to true, the bar is always shown as a placeholder.
     */
    val shimmerLambda: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .width(120.dp)
                .height(16.dp)
                .clip(RoundedCornerShape(Dimens.placeholderCornerRadius))
                .placeholder(
                    visible = true,
                    color = Theme.platformColors.shimmerDefault,
                    highlight = PlaceholderHighlight.shimmer(shimmerSpec)
                )
        )
    }

    val indicatorLambda: @Composable LazyItemScope.() -> Unit = {
        ShimmerLoadingItem()
    }

}
