package actions

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import menu.MenuItem

/**
 * One icon button for each menu entry, in list order; a click hands the entry to onItemClick.
 */
@Composable
fun MenuItems(
    items: List<MenuItem>,
    onItemClick: ((MenuItem) -> Unit)?,
) {
    items.forEach { item ->
        IconButton(onClick = { onItemClick?.invoke(item) }) {
            Icon(painter = painterResource(item.icon), contentDescription = null)
        }
    }
}
