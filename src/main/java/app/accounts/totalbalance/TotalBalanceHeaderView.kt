/*
 * Shows a section header label in the theme's secondary colour and caption style, spaced with
 * theme padding above and below.
 */
package app.accounts.totalbalance

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.Theme

@Composable
fun TotalBalanceHeaderView(
  modifier: Modifier = Modifier,
  label: String,
) {
  // The padding is added to the caller's modifier, so a caller-supplied test tag keeps the
  // spacing.
  Text(
    modifier = modifier.padding(top = Theme.dimens.d2x, bottom = Theme.dimens.d4x),
    text = label,
    color = Theme.colors.secondaryText,
    style = Theme.typography.caption1,
  )
}
