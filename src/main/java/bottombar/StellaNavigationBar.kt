/*
 * Renders a Material 3 navigation bar with one item per BottomBarNavItem, in list order. Items
 * keep no selection state of their own: each one shows the selected flag from its data and reports
 * clicks only as its navId through onNavIdClick. To move the highlight, the caller must pass a new
 * list with different selected flags.
 */
package bottombar

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.theme.Theme

@Composable
fun StellaNavigationBar(modifier: Modifier = Modifier, items: List<BottomBarNavItem>, onNavIdClick: (Int) -> Unit) {
    // The transparent container lets whatever is drawn behind the bar show through. The bar also
    // pads itself above the system navigation bar.
    NavigationBar(
        modifier = modifier.fillMaxWidth().navigationBarsPadding(),
        containerColor = Color.Transparent,
    ) {
        // The same theme-based colour set is built for every item, so all items share their
        // indicator, selected and unselected colours.
        items.forEach { item ->
            val itemColors =
                NavigationBarItemDefaults.colors(
                    indicatorColor = Theme.colors.navigationIndicator,
                    selectedIconColor = Theme.colors.navigationSelected,
                    selectedTextColor = Theme.colors.navigationSelected,
                    unselectedIconColor = Theme.colors.navigationUnselected,
                    unselectedTextColor = Theme.colors.navigationUnselected,
                )

            // A click only calls onNavIdClick with this item's navId. Labels stay on one line and
            // are cut off with an ellipsis. A null contextDescription gives the icon no
            // accessibility description.
            NavigationBarItem(
                selected = item.selected,
                onClick = { onNavIdClick(item.navId) },
                icon = {
                    Icon(
                        painter = painterResource(item.iconResId),
                        contentDescription = item.contextDescription,
                    )
                },
                label = {
                    Text(
                        text = stringResource(item.labelResId),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                },
                colors = itemColors,
            )
        }
    }
}
