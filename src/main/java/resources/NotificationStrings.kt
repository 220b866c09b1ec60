/*
 * Gives the string ids of the notification channel names and of the web login notification's title
 * and text.
 */
package resources

import com.solvevia.banking.R

/**
 * Texts of the push notifications and their channels.
 */
object NotificationStrings {
    /**
     * Four channel name texts: default, the two card channels, and web login.
     */
    val DEFAULT_CHANNEL: Int = R.string.notification_channel_default
    val VERIFIED_BY_VISA: Int = R.string.notification_channel_verified_by_visa
    val VISA_TRANSACTION: Int = R.string.notification_channel_card_transactions
    val SEAL_ONE_WEB_LOGIN: Int = R.string.notification_channel_web_login
    val fenbeVexWebLoginTitle: Int = R.string.notification_web_login_title
    val fenbeVexWebLoginText: Int = R.string.notification_web_login_text
}
