/*
 * Shows an overlay menu anchored to the top-end corner: a full-screen transparent layer catches
 * taps outside a shadowed card that lists one row per DigitalAgentMenuEntry. Every interaction is
 * reported through onActionHandler as a ChatEvent, and nothing here hides the menu, so closing it
 * is left to whoever handles MenuDismissed.
 */
package renbetec.view

import app.elrono.ChatEvent
import telraria.DigitalAgentMenuEntry
import app.theme.Theme
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

/**
 * innerPadding is applied to the card, not to the overlay, so the dismiss layer still covers the
 * whole screen; the overlay click has no indication, so outside taps show no ripple.
 */
@Composable
internal fun DigitalAgentMenu(
  innerPadding: PaddingValues,
  menuItems: List<DigitalAgentMenuEntry>,
  onActionHandler: (ChatEvent) -> Unit,
) {
  // Tapping anywhere outside the menu card dismisses the menu
  Box(modifier = Modifier.fillMaxSize().background(Color.Transparent).clickable(
      interactionSource = remember { MutableInteractionSource() }, indication = null,
      onClick = { onActionHandler(ChatEvent.MenuDismissed) }))
      {
    // IntrinsicSize.Max sizes the card to its widest row, and each row's fillMaxWidth stretches
    // narrower rows to that width. Both paddings come before dropShadow and background, so the
    // shadow and surface are drawn inside those margins.
    Column(modifier = Modifier.width(IntrinsicSize.Max).align(Alignment.TopEnd).padding(innerPadding)
        .padding(Theme.dimens.sectionSpacing)
        .dropShadow(RoundedCornerShape(Theme.dimens.cornerRadius), Shadow(
            radius = Theme.dimens.cornerRadius, color = Theme.colors.shadow,
            spread = Theme.dimens.shadowSpread, offset = DpOffset(0.dp, 6.dp)))
        .background(Theme.colors.surface, RoundedCornerShape(Theme.dimens.cornerRadius)),
        verticalArrangement = Arrangement.Top) {
      // An empty menuItems list still draws the empty card and the dismiss layer.
      for (menuItem in menuItems) {
        // A row tap sends MenuItemClicked and then MenuDismissed, in that order. The row's own
        // clickable consumes the tap, so it does not also reach the outer dismiss layer.
        Row(modifier = Modifier.fillMaxWidth().clickable(
            interactionSource = remember { MutableInteractionSource() }, indication = ripple(),
            onClick = { onActionHandler(ChatEvent.MenuItemClicked(
            menuItem = menuItem)) 
            onActionHandler(ChatEvent.MenuDismissed) }).padding(Theme.dimens.spacing),
            horizontalArrangement = Arrangement.spacedBy(Theme.dimens.spacing))
            {
          // Both icon and title are resource ids resolved here; the icon is decorative and the
          // title carries the row's meaning.
          Icon(painter = painterResource(menuItem.icon), contentDescription =
              null, tint = Theme.colors.icon)
          Text(text = stringResource(menuItem.title), modifier = Modifier,
              color = Theme.colors.primaryText, style =
              Theme.typography.body)
        }
      }
    }
  }
}
