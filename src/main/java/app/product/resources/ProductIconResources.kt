package app.product.resources

import com.solvevia.banking.R

/**
 * Card pictures by card type and state, shown in the card lists.
 */
object ProductIconResources {
    val DEBIT_CARD_ACTIVE: Int = R.drawable.product_debit_card_active
    val DEBIT_CARD_INACTIVE: Int = R.drawable.product_debit_card_inactive
    val CREDIT_CARD_ACTIVE: Int = R.drawable.product_credit_card_active
    val CREDIT_CARD_INACTIVE: Int = R.drawable.product_credit_card_inactive
    val DEFAULT_ICON: Int = R.drawable.product_default_icon
}
