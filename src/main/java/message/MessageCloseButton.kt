/*
 * Draws a tinted close icon that runs an optional callback when tapped, with an unbounded ripple
 * as touch feedback; both message content layouts place it at the end of their row.
 */
package message

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import resources.Drawables
import app.theme.Theme

@Composable
fun MessageCloseButton(color: Color, action: (() -> Unit)? = null) {
  // Padding comes before clickable, so the end spacing lies outside the tap area; a null action
  // still shows the ripple but does nothing.
  Image(
      painter = painterResource(Drawables.ic_close),
      contentDescription = null,
      colorFilter = ColorFilter.tint(color),
      modifier =
          Modifier.padding(end = Theme.dimens.spacingLarge)
              .clickable(
                  interactionSource = remember { MutableInteractionSource() },
                  indication = ripple(bounded = false),
              ) { action?.invoke() },
  )
}
