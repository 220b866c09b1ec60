/*
 * Holds the data for one navigation-bar entry: its id, label and icon resources, selection state
 * and optional accessibility text.
 */
package bottombar

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class BottomBarNavItem(
    val navId: Int,
    @StringRes val labelResId: Int,
    @DrawableRes val iconResId: Int,
    val selected: Boolean = false,
    val contextDescription: String? = null,
)
