/*
 * Maps a chargeback reason to a flow data variant, picks the processor that advances that variant,
 * and applies a step through it. Data moves from reason to toFlowData, then processorFor, then
 * process, and whatever the processor returns becomes the next flow data. Unlisted reasons fall
 * back to NoFlow, and processorFor throws for NoFlow, so a step can only be processed after a
 * reason with a flow has been chosen.
 */
package chargeback.flow

import app.chargeback.flow.OtherReasonsFlowReducer
import app.flow.FlowStepReducer
import elberia.flow.CashPayoutFlowUpdater
import chargeback.flow2.AdditionalChargeStepMapper
import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import transaction.flow.ConfirmFlowReducer
import transaction.flow.ReviewFlowReducer

/**
 * Converts a business [Reason] type into an internal [ChargebackFlowData] type.
 */
internal fun Reason.toFlowData(): ChargebackFlowData =
  when (this) {
    is Reason.AdditionalCharge ->
      ChargebackFlowData.AdditionalChargeFlow()
    // AdditionalCharge above is matched with is, so any of its instances gives the same fresh
    // flow; this and the following reasons are matched by equality.
    Reason.CashPayoutIncomplete ->
      ChargebackFlowData.CashPayoutIncompleteFlow()
    Reason.OtherReasons ->
      ChargebackFlowData.OtherReasonsFlow()
    Reason.SuspicionOfPlagiarismOrCounterfeiting ->
      ChargebackFlowData.CounterfeitsSuspectedFlow()
    Reason.UnauthorizedCashTransaction ->
      ChargebackFlowData.UnauthorizedCashTransactionFlow()
    // After this case, any other reason, including Reason.Unknown from the initial state, yields
    // NoFlow.
    Reason.UnauthorizedTransaction ->
      ChargebackFlowData.UnauthorizedTransactionFlow()
    else ->
      ChargebackFlowData.NoFlow
  }

/**
 * Resolves a [FlowProcessor] for the current [ChargebackFlowData].
 */
internal fun ChargebackFlowData.processorFor(): FlowProcessor =
  when (this) {
    is ChargebackFlowData.AdditionalChargeFlow ->
      AdditionalChargeStepMapper
    is ChargebackFlowData.CashPayoutIncompleteFlow ->
      CashPayoutFlowUpdater
    is ChargebackFlowData.CounterfeitsSuspectedFlow ->
      FlowStepReducer
    is ChargebackFlowData.NoFlow ->
      error("No processor available for this flow data type")
    is ChargebackFlowData.OtherReasonsFlow ->
      OtherReasonsFlowReducer
    is ChargebackFlowData.UnauthorizedCashTransactionFlow ->
      ConfirmFlowReducer
    is ChargebackFlowData.UnauthorizedTransactionFlow ->
      ReviewFlowReducer
  }

/**
 * Takes a processor and applies a new step on the current [ChargebackFlowData]. Returns a newly computed
 * [ChargebackFlowData].
 */
internal fun ChargebackFlowData.process(
  processor: FlowProcessor,
  stepData: FlowStepData
): ChargebackFlowData = processor.process(stepData, this)
