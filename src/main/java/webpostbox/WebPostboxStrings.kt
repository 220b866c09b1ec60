package webpostbox

import androidx.annotation.StringRes
import com.solvevia.banking.R

/**
 * Strings of the web postbox: the address that the postbox's web entry opens in the web view.
 */
object WebPostboxStrings {
    @StringRes val web_postbox_title: Int = R.string.web_postbox_url
}
