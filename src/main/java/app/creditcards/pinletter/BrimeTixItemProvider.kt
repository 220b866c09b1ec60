package app.creditcards.pinletter

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.banking.support.formatForDisplay
import app.creditcards.view.CardListItem
import app.text3.resolveComposable
import evdenia.EvdeNiaItem
import creditcardres.Dimens

object BrimeTixItemProvider {
    @Composable
    fun provideItem(item: EvdeNiaItem) =
            when (item) {
                is EvdeNiaItem.ReferenceAccount -> CardReferenceAccountView(
                    modifier = Modifier.testTag("BrimeTix_linkedAccount_item"),
                    groupPosition = item.groupPosition,
                    accountName = item.accountName.resolveComposable(),
                    formattedIban = item.accountIban?.formatForDisplay()
                )
                is EvdeNiaItem.CardInfo -> CardListItem(
                    modifier = Modifier.testTag("BrimeTix_cardInfo_item"),
                    header = item.cardHolderName,
                    label = item.cardDisplayName + "" + item.cardPan,
                    bottomSpace = Dimens.cardItemBottomSpace,
                    groupPosition = item.groupPosition
                )
            }
}
