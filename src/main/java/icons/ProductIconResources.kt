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
    /** The further accounts' contracts: an active one, one that can be added, and a contract's picture. */
    @DrawableRes val activeIcon: Int = R.drawable.zendebex_ic_active
    @DrawableRes val availableIcon: Int = R.drawable.zendebex_ic_available
    @DrawableRes val userContractImage: Int = R.drawable.zendebex_contract
}
