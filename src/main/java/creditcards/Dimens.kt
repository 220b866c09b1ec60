package creditcards

import com.solvevia.banking.R

/**
 * Card type icons of the card replacement screen.
 */
object Dimens {
    val cardTypeDebit: Int = R.drawable.debit_card
    val cardTypeCredit: Int = R.drawable.ic_credit_card
}
