/*
 * A serializable wrapper holding one AIP instruction status.
 */
package com.solvevia.banking.api.broker.model.legacybroker

import java.io.Serializable

public data class AutomaticInvestmentPlanStatus(
    val aipStatus: AipInstructionStatus
) : Serializable
