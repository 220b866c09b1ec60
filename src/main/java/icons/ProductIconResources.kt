package icons

import androidx.annotation.DrawableRes
import com.solvevia.banking.R

/**
 * The icon of a product in the account lists, by its kind.
 */
object ProductIconResources {
    @DrawableRes val icAccount: Int = R.drawable.ic_account
    @DrawableRes val icSavings: Int = R.drawable.ic_savings
    @DrawableRes val icLoan: Int = R.drawable.ic_loan
    @DrawableRes val icVisaCard: Int = R.drawable.ic_visa_card
    @DrawableRes val icBroker: Int = R.drawable.ic_broker
}
