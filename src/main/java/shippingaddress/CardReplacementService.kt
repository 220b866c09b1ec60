package shippingaddress

import app.selfservice.SelfServiceProvider
import com.solvevia.banking.api.selfservice.domain.CardReplacementReason
import io.reactivex.rxjava3.core.Completable

/**
 * Orders the replacement of a card: a credit card through its replacement order, any other card
 * through a replacement paid from the given account.
 */
class CardReplacementService(private val selfServiceApi: SelfServiceProvider) {

    fun requestReplacement(
        cardId: String,
        reason: CardReplacementReason,
        isCreditCard: Boolean,
        dkbAccountId: String?,
    ): Completable =
        if (isCreditCard) selfServiceApi.service.blockCard(cardId, reason)
        else selfServiceApi.service.replaceCard(cardId, reason, iban = dkbAccountId)
}
