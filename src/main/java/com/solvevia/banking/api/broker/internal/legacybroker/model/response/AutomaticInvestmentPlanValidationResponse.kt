/*
 * Converts an Izzy-deserialized aipValidationResponse resource into an
 * AutomaticInvestmentPlanValidation. Date strings become LocalDate values, the execution period
 * becomes an AipExecutionPeriod and the nested rate becomes an amount, while the notification and
 * warning texts pass through unchanged.
 */
package com.solvevia.banking.api.broker.internal.legacybroker.model.response

import com.undabot.izzy.annotations.Type as ResourceType
import com.undabot.izzy.models.IzzyResource as Resource
import com.solvevia.banking.api.broker.internal.shared.model.response.AmountResponse
import com.solvevia.banking.api.broker.model.legacybroker.AutomaticInvestmentPlanValidation
import com.solvevia.banking.api.broker.model.legacyorderbook.AipExecutionPeriod
import com.solvevia.banking.api.core.model.common.Identifier
import org.threeten.bp.LocalDate

@ResourceType(type = "aipValidationResponse")
internal data class AutomaticInvestmentPlanValidationResponse(
    val isin: String,
    val startDate: String,
    val nextExecutionDate: String?,
    val executionPeriod: String,
    val rate: AmountResponse,
    val notification: List<String>,
    val missingExperienceWarning: String?
) : Resource() {
    /**
     * The id check is the first argument, so a missing id fails with IllegalStateException before
     * any parsing. startDate must be in ISO yyyy-MM-dd form, or LocalDate.parse throws
     * DateTimeParseException. A null nextExecutionDate stays null instead of being parsed.
     */
    fun toAutomaticInvestmentPlanValidation(): AutomaticInvestmentPlanValidation {
        return AutomaticInvestmentPlanValidation(
            id = Identifier(id ?: error("Required field")),
            isin = isin,
            startDate = LocalDate.parse(startDate),
            nextExecutionDate = nextExecutionDate?.let { LocalDate.parse(it) },
            executionPeriod = AipExecutionPeriod.create(executionPeriod),
            rate = rate.toAmount(),
            notification = notification,
            missingExperienceWarning = missingExperienceWarning
        )
    }
}
