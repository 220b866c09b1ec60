/*
 * Keeps string resource ids as plain Int fields of one singleton, so callers can pick a label
 * without a Context and resolve the text later.
 */
package filterlabels

import androidx.annotation.StringRes
import com.solvevia.banking.R

/**
 * The labels of the postbox's filter chips, one for each filter type.
 */
object FilterLabelResIds {
    @StringRes val all: Int = R.string.postbox_filter_all
    @StringRes val accountStatements: Int = R.string.postbox_filter_account_statements
    @StringRes val creditCardStatements: Int = R.string.postbox_filter_credit_card_statements
    @StringRes val stocksAndDepot: Int = R.string.postbox_filter_stocks_and_depot
    @StringRes val contracts: Int = R.string.postbox_filter_contracts
    @StringRes val taxInformation: Int = R.string.postbox_filter_tax_information
    @StringRes val information: Int = R.string.postbox_filter_information
}
