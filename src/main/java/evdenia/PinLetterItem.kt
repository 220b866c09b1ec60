/*
 * Models the two row types of a PIN letter list as a sealed hierarchy: card details and the
 * reference account. Each row has a groupPosition that defaults to ONLY and implements
 * PositionedCopyable, so list code can change a row's position without knowing which type it is.
 */
package evdenia

import app.text3.Text as TextSource
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.core.model.common.Identifier
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable

sealed class PinLetterItem {
    data class PinLetterCardInfo(
        val cardId: Identifier,
        val cardHolderName: String,
        val cardDisplayName: String,
        val cardPan: String,
        override val groupPosition: GroupPosition = GroupPosition.ONLY
    ) : PinLetterItem(), PositionedCopyable<PinLetterCardInfo> {
        /**
         * Calls the generated data-class copy and changes only groupPosition, keeping all other
         * fields.
         */
        override fun copy(position: GroupPosition): PinLetterCardInfo = copy(groupPosition = position)
    }

    data class PinLetterReferenceAccount(
        val accountName: TextSource,
        val accountIban: Iban?,
        override val groupPosition: GroupPosition = GroupPosition.ONLY
    ) : PinLetterItem(), PositionedCopyable<PinLetterReferenceAccount> {
        override fun copy(position: GroupPosition): PinLetterReferenceAccount = copy(groupPosition = position)
    }
}
