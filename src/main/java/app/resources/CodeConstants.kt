package app.resources

import androidx.annotation.StringRes
import com.solvevia.banking.R

/**
 * Texts the screens name by role.
 */
object CodeConstants {
    /** The transfer summary's animation while the transfer is sent, and once it went through. */
    @StringRes val loadingHeadline: Int = R.string.transfers_summary_loading_headline
    @StringRes val loadingInfo: Int = R.string.transfers_summary_loading_info
    @StringRes val successHeadline: Int = R.string.transfers_summary_success_headline
    @StringRes val successInfo: Int = R.string.transfers_summary_success_info

    /** The orders tab's sheet of new orders and its empty state. */
    @StringRes val bottomSheetTitle: Int = R.string.orders_new_order_title
    @StringRes val retryLabel: Int = R.string.orders_new_standing_order
    @StringRes val refreshLabel: Int = R.string.orders_new_savings_order
    @StringRes val noAvailableItemsTitle: Int = R.string.orders_no_accounts_title
    @StringRes val noAvailableItemsMessage: Int = R.string.orders_no_accounts_message

    /** The title of the savings plan's rate step. */
    @StringRes val titleRes: Int = R.string.broker_aip_amount_title
}
