/*
 * Shows one account as a list row with a trailing checkbox, and reports taps on either one through
 * the same onClick callback. The checkbox passes its requested new state, while a tap on the row
 * passes the current checked value.
 */
package app.accounts.totalbalance

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import checkbox.Checkbox
import ui.listitem.GroupPosition
import ui.listitem.ListItem

@Composable
fun TotalBalanceAccountView(
  modifier: Modifier = Modifier,
  checked: Boolean,
  title: String,
  description: String,
  groupPosition: GroupPosition,
  onClick: (Boolean) -> Unit,
) {
  // The checkbox lambda is remembered with onClick as its key, so it stays the same instance
  // across recompositions until the caller passes a different callback.
  ListItem(
    modifier = modifier,
    headlineText = title,
    supportingText = description,
    groupPosition = groupPosition,
    trailingContent = {
      Checkbox(
        checked = checked,
        onCheckedChange = remember(onClick) { { onClick(it) } },
      )
    },
    onClick = { onClick(checked) },
  )
}
