package app.accounts.overview2

import app.accounts.overview2.OverviewClickAction.OnClickStartTransfer
import compose.Keep2

/**
 * The transfer button of an account list item.
 */
@Keep2
internal data class AccountsOverviewTransferButtonItem(
    override val action: OnClickStartTransfer,
) : TitledAction(R.string.cl_vs_overview_business_banking_button_transfers)
