/*
 * Converts an Izzy-deserialized aipInstruction resource into an
 * AutomaticInvestmentPlanInstruction, wrapping the MFA id and mapping the status string through
 * AipInstructionStatus.create.
 */
package com.solvevia.banking.api.broker.internal.legacybroker.model.response

import com.undabot.izzy.annotations.Type as ResourceType
import com.undabot.izzy.models.IzzyResource as Resource
import com.solvevia.banking.api.broker.model.legacybroker.AipInstructionStatus
import com.solvevia.banking.api.broker.model.legacybroker.AutomaticInvestmentPlanInstruction
import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.common.Identifier

@ResourceType(type = "aipInstruction")
data class AutomaticInvestmentPlanInstructionResponse(
    val mfaId: String,
    val aipStatus: String
) : Resource() {

    /**
     * A missing resource id fails with IllegalStateException. The id is wrapped in Identifier and
     * its value is passed on, while the MFA id stays wrapped in MfaId.
     */
    fun toAutomaticInvestmentPlanInstruction() = AutomaticInvestmentPlanInstruction(
        id?.let { Identifier(it).value } ?: error("Required field"),
        MfaId(mfaId),
        AipInstructionStatus.create(aipStatus)
    )
}
