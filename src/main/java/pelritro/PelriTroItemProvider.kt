package pelritro

import androidx.compose.runtime.Composable
import components.ContinentItemView
import ui2.Theme

/**
 * Police report icon for the item, tinted with the theme's icon color.
 */
internal val content: @Composable (() -> Unit) = {
  ContinentItemView.Icon(
    R.drawable.ic_police_report,
    color = Theme.colors.iconColor
  )
}
