/*
 * Grouped row showing sender and recipient together, each with a string-resource title, a text
 * subtitle, an optional icon and an optional action, plus one optional info icon.
 */
package app.transfer.summary

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import compose.Keep2
import ui.listitem.GroupPosition

@Keep2
internal data class TransferSummarySenderRecipientItem(
    @StringRes val senderTitleResource: Int,
    val senderSubtitle: String,
    @StringRes val recipientTitleResource: Int,
    val recipientSubtitle: String,
    val testTag: String,
    @DrawableRes val senderIcon: Int? = null,
    @DrawableRes val recipientIcon: Int? = null,
    val senderAction: VopAction? = null,
    val recipientAction: VopAction? = null,
    @DrawableRes val infoIconResource: Int? = null,
    override val groupPosition: GroupPosition = GroupPosition.ONLY
) : TransferSummaryGroupItem(groupPosition) {

    /**
     * Returns a copy with only groupPosition replaced, keeping all sender and recipient data, so
     * generic grouping code can reposition this row.
     */
    override fun copy(position: GroupPosition): TransferSummarySenderRecipientItem = copy(groupPosition = position)
}
