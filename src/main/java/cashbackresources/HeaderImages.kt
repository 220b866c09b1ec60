package cashbackresources

import androidx.annotation.DrawableRes

/**
 * Art of the cashback overview: the header card's background and the illustration shown when the
 * offers could not be loaded.
 */
object HeaderImages {
    @DrawableRes val headerBackground: Int = R.drawable.cashback_card_image
    @DrawableRes val loadingError: Int = R.drawable.deactivation_illustration
}
