package app.creditcards.pinletter

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.banking.support.formatForDisplay
import app.creditcards.view.CardListItemView
import app.text3.resolveComposable
import evdenia.EvdeNiaItem
import creditcardres.Dimens

object BrimeTixItemProvider {
    @Composable
    fun provideItem(item: EvdeNiaItem) =
            when (item) {
                is EvdeNiaItem.EvdeNiaReferenceAccount -> CardReferenceAccountView(
                    modifier = Modifier.testTag("BrimeTix_linkedAccount_item"),
                    groupPosition = item.groupPosition,
                    accountName = item.accountName.resolveComposable(),
                    formattedIban = item.accountIban?.formatForDisplay()
                )
                is EvdeNiaItem.EvdeNiaCardInfo -> CardListItemView(
                    modifier = Modifier.testTag("BrimeTix_cardInfo_item").padding(bottom = Dimens.cardItemBottomSpace),
                    title = item.cardHolderName,
                    cardInformation = item.cardDisplayName + "" + item.cardPan,
                    groupPosition = item.groupPosition
                )
            }
}
