/*
 * Adapts the balance transfer API service to CreditCardBalanceTransferService. Each method unwraps
 * Identifier arguments to their value and converts Amount with AmountData.fromAmount. Request
 * bodies are wrapped in a JsonApiRequestModel with a fixed type string, and the payload of the
 * returned Single is mapped to a domain model. The methods share no state beyond the injected API
 * service.
 */
package card.impl

import app.card.api.CreditCardBalanceTransferService
import banking.card.api.CreditCardBalanceTransferApiService
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.card.internal.model.AmountData
import com.solvevia.banking.api.card.internal.model.DepositBalanceTransferRequestData
import com.solvevia.banking.api.card.internal.model.PayoutBalanceTransferRequestData
import com.solvevia.banking.api.card.model.DepositBalanceTransfer
import com.solvevia.banking.api.card.model.PayoutBalanceTransfer
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Identifier
import io.reactivex.rxjava3.core.Single

class CreditCardBalanceTransferRepository(
    private val creditCardBalanceTransferApiService: CreditCardBalanceTransferApiService
) : CreditCardBalanceTransferService {

    /**
     * Payout requests carry a description along with the amount, and the body is labelled with the
     * type string "payoutBalanceTransfer".
     */
    override fun createPayoutBalanceTransfer(
        cardId: Identifier,
        amount: Amount,
        description: String
    ): Single<PayoutBalanceTransfer> = creditCardBalanceTransferApiService.createPayoutBalanceTransfer(
        cardId = cardId.value,
        payoutBalanceTransferRequestData = JsonApiRequestModel(
            type = "payoutBalanceTransfer",
            attributes = PayoutBalanceTransferRequestData(amount = AmountData.fromAmount(amount), description = description)
        )
    ).map {
        // Only the response attributes are converted here; unlike the two deposit methods, no
        // response id is passed to the mapper.
        it.attributes.toPayoutBalanceTransfer()
    }

    override fun createDepositBalanceTransfer(cardId: Identifier, amount: Amount): Single<DepositBalanceTransfer> =
        creditCardBalanceTransferApiService.createDepositBalanceTransfer(
            cardId = cardId.value,
            depositBalanceTransferRequestData = JsonApiRequestModel(
                type = "depositBalanceTransfer",
                attributes = DepositBalanceTransferRequestData(
                    amount = AmountData.fromAmount(
                        amount
                    )
                )
            )
        ).map {
            // The deposit model is built from the attributes plus the response id, so the caller
            // gets the identifier that getDepositBalanceTransfer takes as transferId.
            it.attributes.toDepositBalanceTransfer(it.id)
        }

    override fun getDepositBalanceTransfer(cardId: Identifier, transferId: Identifier): Single<DepositBalanceTransfer> =
        creditCardBalanceTransferApiService.getDepositBalanceTransfer(cardId.value, transferId.value).map {
            it.attributes.toDepositBalanceTransfer(it.id)
        }
}
