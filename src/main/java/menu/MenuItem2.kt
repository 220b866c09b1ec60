package menu

import androidx.annotation.DrawableRes

/**
 * An entry of a toolbar or screen menu, shown by its icon.
 */
interface MenuItem2 {
    @get:DrawableRes
    val icon: Int
}
