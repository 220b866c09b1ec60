package commonresources

import androidx.annotation.StringRes
import products.R

/**
 * Texts of the cashback overview's header card.
 */
object CommonStrings {
    @StringRes val headerTitle: Int = R.string.cashback_overview_header_title
    @StringRes val headerDescription: Int = R.string.cashback_overview_header_description
}
