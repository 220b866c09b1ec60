/*
 * Keeps two state flows, one with the summary state and one with the reason-specific flow data,
 * and exposes each read-only. selectReason sets both flows and must run before applyStep, because
 * applyStep throws while the flow data is still NoFlow. goToStep reads the screens of the current
 * flow data to set currentStep.
 */
package chargeback.flow

import app.base.DisposableViewModel
import com.solvevia.banking.api.chargeback.model.CorrelatedTransaction
import com.solvevia.banking.chargeback.presentation.common.arguments.ChargebackTransactionData
import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import chargeback.flow.ChargebackFlowData.FlowScreen

internal class ChargebackFlowViewModel : DisposableViewModel() {

  private val flowState = MutableStateFlow(ChargebackFlowState.INITIAL)

  val stateFlow = flowState.asStateFlow()

  private val flowDataState = MutableStateFlow<ChargebackFlowData>(ChargebackFlowData.NoFlow)

  val flowData = flowDataState.asStateFlow()

  fun updateTransaction(
    transactionData: ChargebackTransactionData.ForDebitCard
  ) {
    // The correlated transaction is rebuilt from the same debit card data, so both fields change
    // together on each call.
    flowState.update {
      it.copy(
        transactionData = transactionData,
        originalTransaction = CorrelatedTransaction(
          id = transactionData.transactionId,
          endToEndId = transactionData.transactionEndToEndId,
          bookedAmount = transactionData.transactionBookedAmount,
          merchantAmount = transactionData.transactionMerchantAmount,
          description = transactionData.transactionDescription,
          authorizationDate = transactionData.transactionAuthorizationDate,
          bookingDate = transactionData.transactionBookingDate
        )
      )
    }
  }

  fun applyStep(stepData: FlowStepData) {
    // The processor is resolved from the current value inside update, so the active variant
    // decides how the step is applied; update may rerun the lambda if the value changes
    // concurrently.
    flowDataState.update { it.process(it.processorFor(), stepData) }
  }

  fun goToStep(step: FlowScreen) {
    flowState.update {
      // For screens [A, B, C], goToStep(B) finds index 1 and stores step 2.
      it.copy(
        /* Steps are counted from 1; a step outside the flow gives 0. */
        currentStep = flowData.value.screens.indexOf(step) + 1
      )
    }
  }

  fun selectReason(reason: Reason) {
    // construct a flow data instance before updating the ChargebackFlowState
    val newFlowData = reason.toFlowData()
    // The summary state is updated before the flow data, so a collector may briefly see the new
    // stepCount alongside the previous flow data.
    flowState.update {
      it.copy(
        reason = reason,
        stepCount = newFlowData.screens.size
      )
    }
    flowDataState.update {
      newFlowData
    }
  }

  fun updateReason(reason: Reason) {
    // Unlike selectReason, this leaves the flow data and stepCount as they were.
    flowState.update { it.copy(reason = reason) }
  }
}
