package app.resources

import androidx.annotation.DrawableRes
import com.solvevia.banking.R

/** Drawables of the top bar buttons. */
object BadgeResolver {
    @DrawableRes
    val icon_nav_back: Int = R.drawable.icon_nav_back
}
