/*
 * Turns a domain SasMessage into the item the accounts overview shows.
 */
package app.accounts.overview2

import androidx.annotation.DrawableRes
import com.solvevia.banking.base.messages.domain.SasMessage

data class SasMessageItem(
    val title: String,
    val message: String,
    @DrawableRes val image: Int?,
    val action: OverviewAction.OpenSasMessage
) {
    companion object {
        /**
         * A missing headline, message or URL becomes an empty string and a missing icon gives a
         * null image; the URL and its isGaiaUrl flag travel together in the open action.
         */
        fun fromSasMessage(sasMessage: SasMessage) = SasMessageItem(
            title = sasMessage.headline.orEmpty(),
            message = sasMessage.message.orEmpty(),
            image = sasMessage.messageIconResource?.resource,
            action = OverviewAction.OpenSasMessage(sasMessage.url.orEmpty(), sasMessage.isGaiaUrl)
        )
    }
}
