package app.resources

import com.solvevia.banking.R

/** Texts of the card details screen. */
object StringRes {
    val TITLE: Int = R.string.card_details
    val SHOW_DATA: Int = R.string.card_details_show_data
}
