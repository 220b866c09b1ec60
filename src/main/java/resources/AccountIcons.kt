package resources

import com.solvevia.banking.R

/** The images of the accounts that an order draws from or pays into. */
object AccountIcons {
    val ACCOUNT_IMAGE: Int = R.drawable.ic_account
}
