/*
 * Draws one row of the PIN letter screen for each PinLetterItem kind, either the reference account
 * row or the card info row, each with its own test tag for UI tests.
 */
package app.creditcards.pinletter

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.banking.support.formatForDisplay
import app.creditcards.view.CardListItemView
import app.text3.resolveComposable
import evdenia.PinLetterItem
import creditcardres.Dimens

object PinLetterItemProvider {
    /**
     * A null account IBAN stays null instead of being formatted, and the card row joins the
     * display name and PAN with a newline so they show on two lines, with extra space below.
     */
    @Composable
    fun provideItem(item: PinLetterItem) =
            when (item) {
                is PinLetterItem.PinLetterReferenceAccount -> CardReferenceAccountView(
                    modifier = Modifier.testTag("BrimeTix_linkedAccount_item"),
                    groupPosition = item.groupPosition,
                    accountName = item.accountName.resolveComposable(),
                    formattedIban = item.accountIban?.formatForDisplay()
                )
                is PinLetterItem.PinLetterCardInfo -> CardListItemView(
                    modifier = Modifier.testTag("BrimeTix_cardInfo_item").padding(bottom = Dimens.cardItemBottomSpace),
                    title = item.cardHolderName,
                    cardInformation = item.cardDisplayName + "\n" + item.cardPan,
                    groupPosition = item.groupPosition
                )
            }
}
