/*
 * Fixed menu entries for navigation, each giving a drawable icon for the MenuItem contract.
 */
package content

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import compose.Keep2
import icons.R
import menu.MenuItem

/**
 * title defaults to null and is private, so neither current entry sets a title.
 */
@Keep2
sealed class NavigationItem(
    @DrawableRes override val icon: Int,
    @StringRes private val title: Int? = null
) : MenuItem {

    @Keep2
    data object OrderBook : NavigationItem(
        icon = R.drawable.ic_notebook
    )

    @Keep2
    data object Analytics : NavigationItem(
        icon = R.drawable.ic_analytics
    )
}
