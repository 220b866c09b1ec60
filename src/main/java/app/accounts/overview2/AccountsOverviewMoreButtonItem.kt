package app.accounts.overview2

import app.accounts.overview2.OverviewClickAction.OnClickMore
import compose.Keep2

/**
 * The "more" button of an account list item.
 */
@Keep2
internal data class AccountsOverviewMoreButtonItem(
    override val action: OnClickMore,
) : TitledAction(R.string.cl_vs_overview_business_banking_button_more)
