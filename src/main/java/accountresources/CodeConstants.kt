package accountresources

import com.solvevia.banking.accounts.R

/**
 * Resource ids of the account balance screen.
 */
object CodeConstants {
    val accountBalanceDetailsTitle = R.string.accountBalance_title
}
