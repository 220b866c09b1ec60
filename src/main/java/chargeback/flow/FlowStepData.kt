package chargeback.flow

/**
 * The data one step of a dispute flow collects; a [FlowProcessor] puts it into the flow's data.
 */
interface FlowStepData
