package app.card.api

import io.reactivex.rxjava3.core.Single as I_2
import com.solvevia.banking.api.card.model.DepositBalanceTransfer
import com.solvevia.banking.api.card.model.PayoutBalanceTransfer
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Id as Id_2
/**
 * Common interface definition that provides access to the credit card balance transfer features.
 */

interface CreditCardBalanceTransferService {

    /**
     * Creates a 'Payout' balance transfer of the given [amount].
     * The single returned will emit an instance of [PayoutBalanceTransfer].
     */

    fun createPayoutBalanceTransfer(
        cardId: Id_2,
        amount: Amount,
        description: String
    ): I_2<PayoutBalanceTransfer>

    /**
     * Creates a 'Deposit' balance transfer of the given [amount].
     * The single returned will emit an instance of [DepositBalanceTransfer].
     */

    fun createDepositBalanceTransfer(cardId: Id_2, amount: Amount): I_2<DepositBalanceTransfer>

    /**
     * Fetches the 'Deposit' balance transfer that is indicated by the given [transferId].
     * The returned single will emit an instance of [DepositBalanceTransfer].
     */

    fun getDepositBalanceTransfer(
        cardId: Id_2,
        transferId: Id_2
    ): I_2<DepositBalanceTransfer>
}
