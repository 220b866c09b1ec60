/*
 * Sends the chargeback request once, on construction, and exposes its outcome as a StateFlow that
 * the waiting screen observes. The type of the flow data picks which conversion builds the
 * request. The state moves to SuccessState only when the result carries a case id, and any error
 * is tracked and published as OnError.
 */
package com.solvevia.banking.chargeback.presentation.waiting

import app.base.DisposableViewModel
import chargeback.flow.ChargebackFlowData
import chargeback.flow.ChargebackFlowState
import com.solvevia.banking.api.chargeback.data.ChargebackData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.log.TrackingDispatcher
import chargeback.ChargebackRequisitionConfiguration as ChargebackRequisition
import app.scheduling.SchedulerProvider
import app.chargeback.ChargebackUseCase

internal class ChargebackWaitingViewModel(
    flowState: ChargebackFlowState,
    flowData: ChargebackFlowData,
    useCase: ChargebackUseCase,
    schedulerProvider: SchedulerProvider
) : DisposableViewModel() {

    private val _state = MutableStateFlow<WaitingState>(WaitingState.InitialState)
    val state = _state.asStateFlow()

    init {
        // The subscription is registered with addDisposable. No observeOn is applied, so the
        // callbacks are not moved to the main thread; MutableStateFlow accepts writes from any
        // thread.
        addDisposable(
            useCase.requestChargeback(buildChargebackData(flowData, flowState))
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(::handleConfiguration, ::handleError)
        )
    }

    /**
     * A flow type outside the six listed throws here. This happens inside init and before
     * subscribing, so the exception leaves the constructor instead of reaching handleError.
     */
    private fun buildChargebackData(
        data: ChargebackFlowData,
        state: ChargebackFlowState,
    ): ChargebackData = when (data) {
        is ChargebackFlowData.AdditionalChargeFlow -> data.toChargebackData(state)
        is ChargebackFlowData.CashPayoutIncompleteFlow -> data.toChargebackData(state)
        is ChargebackFlowData.OtherReasonsFlow -> data.toChargebackData(state)
        is ChargebackFlowData.UnauthorizedCashTransactionFlow -> data.toChargebackData(state)
        is ChargebackFlowData.UnauthorizedTransactionFlow -> data.toChargebackData(state)
        is ChargebackFlowData.CounterfeitsSuspectedFlow -> data.toChargebackData(state)
        else -> throw IllegalStateException("Request missing")
    }

    private fun handleError(throwable: Throwable) {
        TrackingDispatcher.enqueue(TrackingDispatcher.ErrorEvent(null, throwable))
        _state.value = WaitingState.OnError(throwable)
    }

    /**
     * A result with a null caseId changes nothing and leaves the state as it was.
     */
    private fun handleConfiguration(chargebackConfiguration: ChargebackRequisition) {
        if (chargebackConfiguration.caseId != null) {
            _state.value = WaitingState.SuccessState
        }
    }

    sealed interface WaitingState {

        object InitialState : WaitingState
        data class OnError(val throwable: Throwable) : WaitingState
        object SuccessState : WaitingState
    }
}
