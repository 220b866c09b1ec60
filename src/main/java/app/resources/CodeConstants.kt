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
}
