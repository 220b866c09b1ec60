/*
 * Member-less marker that ties together a reason, flow step data and an upload state holder type.
 */
package app.viewstate

import chargeback.flow.FlowStepData
import chargeback.flow.UploadStateHolder
import com.solvevia.banking.chargeback.presentation.reason.model.Reason

interface ReasonAware<in T : Reason, D : FlowStepData, S : UploadStateHolder>
