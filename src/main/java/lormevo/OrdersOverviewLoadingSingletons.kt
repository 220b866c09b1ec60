/*
 * Holds a shared composable lambda that draws a shimmer placeholder for one card: a rounded square
 * beside two stacked bars of different widths, all sized and rounded from theme dimensions.
 * Callers invoke cardContent inside a column scope such as a card body. A second, private lambda
 * wraps the OrdersOverviewLoading composable.
 */
package lormevo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.theme.Theme
import shimmer2.shimmerAnimation

object OrdersOverviewLoadingSingletons {
  /**
   * As an object property this lambda is created once and shared by every caller, while
   * Theme.dimens is read each time it composes, not when the lambda is created.
   */
  val cardContent: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Theme.dimens.defaultSpacing),
            horizontalArrangement = Arrangement.spacedBy(Theme.dimens.defaultSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Clipping comes before shimmerAnimation so that whatever that modifier draws stays
            // inside the rounded corners.
            Spacer(
                modifier = Modifier
                    .size(Theme.dimens.placeholderSize)
                    .clip(RoundedCornerShape(Theme.dimens.placeholderCornerRadius))
                    .shimmerAnimation()
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(Theme.dimens.lineSpacing),
                horizontalAlignment = Alignment.Start
            ) {
                // Both bars use defaultSpacing as their height, the same value as the row padding,
                // and differ only in width, which gives a ragged text-like outline.
                Spacer(
                    modifier = Modifier
                        .size(Theme.dimens.firstLineWidth, Theme.dimens.defaultSpacing)
                        .clip(RoundedCornerShape(Theme.dimens.lineCornerRadius))
                        .shimmerAnimation()
                )
                Spacer(
                    modifier = Modifier
                        .size(Theme.dimens.secondLineWidth, Theme.dimens.defaultSpacing)
                        .clip(RoundedCornerShape(Theme.dimens.lineCornerRadius))
                        .shimmerAnimation()
                )
            }
        }
    }
  private val spinnerContent: @Composable () -> Unit = { OrdersOverviewLoading() }
}
