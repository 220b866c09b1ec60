package cashback

import androidx.annotation.DrawableRes

/**
 * Art of the cashback history: its top bar's menu icon and the illustration shown when the history
 * could not be loaded.
 */
object Illustrations {
    @DrawableRes val menu: Int = R.drawable.profile_ic_menu
    @DrawableRes val error: Int = R.drawable.deactivation_illustration
}
