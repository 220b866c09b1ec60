package com.solvevia.banking.api.broker.model.legacybroker

import com.solvevia.banking.api.core.model.MfaId
import java.io.Serializable

/**
 * A requested change of a savings plan, to be confirmed by MFA.
 */
data class AutomaticInvestmentPlanInstruction(
    val id: String,
    val mfaId: MfaId,
    val aipStatus: AipInstructionStatus
) : Serializable
