package creditcards

import com.solvevia.banking.R

/** Thumb icons of the card control page's lock switch. */
object CreditCardResources {
    val toggleChecked: Int = R.drawable.switch_checked
    val toggleUnchecked: Int = R.drawable.switch_unchecked
}
