package chargeback.flow

/**
 * Has a single abstract method, so a processor can be passed as a lambda.
 */
fun interface FlowProcessor {

  /**
   * This function takes a [FlowStepData] and a [ChargebackFlowData] instance and then calculates
   * new [ChargebackFlowData].
   */
  fun process(
    stepData: FlowStepData,
    flowData: ChargebackFlowData
  ): ChargebackFlowData
}
