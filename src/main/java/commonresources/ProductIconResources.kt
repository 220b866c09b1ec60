package commonresources

import androidx.annotation.DrawableRes
import products.R

/**
 * Icons of the cashback overview's header card.
 */
object ProductIconResources {
    @DrawableRes val descriptionIcon: Int = R.drawable.chevron
}
