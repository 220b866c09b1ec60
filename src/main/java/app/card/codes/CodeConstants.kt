package app.card.codes

import androidx.annotation.StringRes
import com.solvevia.banking.R

/**
 * String resource ids of the card selection: the message shown for the card the customer picked
 * (its argument is the masked card number).
 */
object CodeConstants {
    @StringRes val CARD_SELECTED: Int = R.string.card_selected_message
}
