package com.solvevia.banking.api.broker.model.legacyorderbook

import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.Instrument
import com.solvevia.banking.api.core.model.common.Identifier
import org.threeten.bp.LocalDate
import java.io.Serializable

/**
 * A savings plan that buys an instrument for a fixed amount each period.
 * @property nextExecutionAt Null when no execution is planned any more.
 * @property executionStopAt Null for a plan without an end.
 */
data class AutomaticInvestmentPlan(
    val id: Identifier,
    val status: AipStatus,
    val amount: Amount,
    val executionPeriod: AipExecutionPeriod,
    val executionStartAt: LocalDate,
    val nextExecutionAt: LocalDate?,
    val executionStopAt: LocalDate?,
    val productType: AipProductType,
    val instrument: Instrument
) : Serializable
