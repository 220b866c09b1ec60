/*
 * Holds drawable ids rather than dimensions. Each val reads one R.drawable field when the object
 * first initialises, and each name is its resource's name without the cards_ prefix.
 */
package res

import com.solvevia.banking.R

/**
 * Icons of the card control rows.
 */
object Dimens {
    val ic_card_details: Int = R.drawable.cards_ic_card_details
    val ic_card_settings: Int = R.drawable.cards_ic_card_settings
    val ic_visa_click_to_pay: Int = R.drawable.cards_ic_visa_click_to_pay
    val ic_country_control: Int = R.drawable.cards_ic_country_control
    val ic_google_pay: Int = R.drawable.cards_ic_google_pay
    val ic_change_card_pin: Int = R.drawable.cards_ic_change_card_pin
    val ic_order_pin_letter: Int = R.drawable.cards_ic_order_pin_letter
    val ic_secure_3d: Int = R.drawable.cards_ic_secure_3d
    val ic_temporary_block: Int = R.drawable.cards_ic_temporary_block
}
