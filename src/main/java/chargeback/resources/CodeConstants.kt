package chargeback.resources

import com.solvevia.banking.R

/**
 * Texts of the reason screen: its title and the address of the dispute web page (first name,
 * account id and transaction id are filled in).
 */
object CodeConstants {
    val REASON_TITLE: Int = R.string.chargeback_reason_title
    val DISPUTE_WEB_VIEW_URL: Int = R.string.chargeback_dispute_web_view_url
}
