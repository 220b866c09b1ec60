/*
 * Holds the screen-level chargeback state: the selected reason, the debit card transaction with
 * its correlated form, and the current step out of the total step count.
 */
package chargeback.flow

import com.solvevia.banking.api.chargeback.model.CorrelatedTransaction
import com.solvevia.banking.chargeback.presentation.common.arguments.ChargebackTransactionData
import com.solvevia.banking.chargeback.presentation.reason.model.Reason

data class ChargebackFlowState(
  val reason: Reason,
  val transactionData: ChargebackTransactionData.ForDebitCard?,
  val originalTransaction: CorrelatedTransaction?,
  val currentStep: Int,
  val stepCount: Int
) {
  companion object {
    /**
     * Starting value with no reason or transaction; currentStep 0 also means no screen of the flow
     * has been reached.
     */
    val INITIAL = ChargebackFlowState(
      reason = Reason.Unknown,
      transactionData = null,
      originalTransaction = null,
      currentStep = 0,
      stepCount = 0
    )
  }
}
