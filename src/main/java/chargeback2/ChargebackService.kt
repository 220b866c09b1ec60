/*
 * Declares the chargeback operations, each returning an RxJava Single that emits one result. They
 * cover requesting a chargeback, fetching correlated transactions, and checking a transaction's
 * debit card chargeback eligibility.
 */
package chargeback2

import io.reactivex.rxjava3.core.Single as I_2
import com.solvevia.banking.api.chargeback.data.ChargebackData
import com.solvevia.banking.api.chargeback.data.CorrelatedTransactionRequestData
import com.solvevia.banking.api.chargeback.model.ChargebackRequisitionsDebitCard
import com.solvevia.banking.api.chargeback.model.CorrelatedTransaction
import com.solvevia.banking.api.chargeback.model.DebitCardChargebackEligibility
import com.solvevia.banking.api.core.model.common.Id
import org.threeten.bp.LocalDate

interface ChargebackService {
    fun requestChargeback(chargebackData: ChargebackData): I_2<ChargebackRequisitionsDebitCard>
    fun getCorrelatedTransactions(transactionData: CorrelatedTransactionRequestData): I_2<List<CorrelatedTransaction>>
    /**
     * Takes both the transaction id and its value date.
     */
    fun getDebitCardChargebackEligibility(transactionId: Id, valueDate: LocalDate): I_2<DebitCardChargebackEligibility>
}
