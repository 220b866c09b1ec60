package evdenia

import app.banking.support.formatFullName
import app.banking.support.maskByProductType
import app.text3.Text as TextSource
import app.text3.ofValue
import com.solvevia.banking.api.card.model.Card
import com.solvevia.banking.base.model.ProductCardType

class PinLetterItemFactory {

    /**
     * Creates a list of card pin letter items based on the provided [card] and [accountName].
     *
     * @param card The card for which the card pin letter items are created.
     * @param accountName The name of the account associated with the card.
     * @return A list of [PinLetterItem], including card information and a reference account item.
     */
    fun create(card: Card, accountName: TextSource?): List<PinLetterItem> {
        // The card info row always comes first and the reference account row second.
        return listOf(
            PinLetterItem.PinLetterCardInfo(
                cardId = card.id,
                cardHolderName = card.holder.person?.formatFullName() ?: "",
                cardDisplayName = card.product.displayName,
                cardPan = card.maskedPan.maskByProductType(ProductCardType.VISA)
            ),
            PinLetterItem.PinLetterReferenceAccount(
                accountName = accountName ?: card.product.displayName.ofValue(),
                accountIban = card.referenceAccount.iban
            )
        )
    }
}
