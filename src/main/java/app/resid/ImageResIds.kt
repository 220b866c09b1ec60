package app.resid

import com.solvevia.banking.R

/** Images of the click-to-pay screens. */
object ImageResIds {
    val iconRes: Int = R.drawable.cards_ic_visa_click_to_pay
    val manageMelleNixIcon: Int = R.drawable.external_link_icon
}
