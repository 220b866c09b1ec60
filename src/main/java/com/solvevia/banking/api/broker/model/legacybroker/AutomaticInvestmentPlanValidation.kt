package com.solvevia.banking.api.broker.model.legacybroker

import com.solvevia.banking.api.broker.model.legacyorderbook.AipExecutionPeriod
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.core.model.common.Identifier
import org.threeten.bp.LocalDate
import java.io.Serializable

/**
 * A savings plan as the bank checked it, before it is created.
 * @property rate The amount invested each period.
 * @property notification Notes of the bank on the plan.
 */
data class AutomaticInvestmentPlanValidation(
    val id: Identifier,
    val isin: String,
    val startDate: LocalDate,
    val nextExecutionDate: LocalDate?,
    val executionPeriod: AipExecutionPeriod,
    val rate: Amount,
    val notification: List<String>,
    val missingExperienceWarning: String?
) : Serializable
