package menu

import androidx.annotation.DrawableRes

/**
 * An entry of a toolbar or screen menu, shown by its icon.
 */
interface MenuItem {
    @get:DrawableRes
    val icon: Int
}
