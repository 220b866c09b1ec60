package com.solvevia.banking.api.broker.model

import java.io.Serializable

/**
 * @property aipStatus The automatic investment plan instruction status.
 */
data class AutomaticInvestmentPlanStatus(
    val aipStatus: AipInstructionStatus
) : Serializable
