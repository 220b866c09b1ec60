/*
 * Holds two composable lambdas as fixed values, so each call site reuses the same instance. One
 * shows the error icon through topBarTitleRes. The other lays out two bars sized from Theme.dimens
 * as a loading placeholder.
 */
package onboarding.residency.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.theme.Theme
import app.uilibrary.stellatopbar.topBarTitleRes
import shimmer2.shimmerAnimation
import app.uilibrary.stellatopbar.CodeConstants

/**
 * Composable lambdas of the residency-not-eligible screen: the top bar icon
 * and a shimmering loading placeholder.
 */
object ResidencyComposableSingletons {
  val iconLambda: @Composable () -> Unit = {
    topBarTitleRes(
      icon = CodeConstants.errorIcon
    )
  }

  /**
   * The bars are centred horizontally and separated by Theme.dimens.spacing; the plain Modifier on
   * the Column adds nothing.
   */
  val contentLambda: @Composable () -> Unit = {
    Column(
      modifier = Modifier,
      verticalArrangement = Arrangement.spacedBy(Theme.dimens.spacing),
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // The order of modifiers matters: size comes first, then the clip to the rounded shape, so
      // shimmerAnimation draws only inside the rounded bar. The second bar repeats this with
      // placeholderWidthSecondary.
      Spacer(
        modifier = Modifier
          .size(width = Theme.dimens.placeholderWidth, height = Theme.dimens.placeholderHeight)
          .clip(RoundedCornerShape(Theme.dimens.radius))
          .shimmerAnimation()
      )

      Spacer(
        modifier = Modifier
          .size(width = Theme.dimens.placeholderWidthSecondary, height = Theme.dimens.placeholderHeight)
          .clip(RoundedCornerShape(Theme.dimens.radius))
          .shimmerAnimation()
      )
    }
  }
}
