/*
 * Holds an automatic investment plan as received, with its status, period, product type and dates
 * all as plain strings, and turns it into the domain AutomaticInvestmentPlan. The nested amount
 * and instrument responses convert themselves, and the plan's id comes from the inherited resource
 * base.
 */
package com.solvevia.banking.api.broker.internal.legacyorderbook.model.response

import com.solvevia.banking.api.broker.internal.shared.model.response.AmountResponse
import com.solvevia.banking.api.broker.internal.shared.model.response.InstrumentResponse
import com.solvevia.banking.api.broker.model.legacyorderbook.AipExecutionPeriod
import com.solvevia.banking.api.broker.model.legacyorderbook.AipProductType
import com.solvevia.banking.api.broker.model.legacyorderbook.AipStatus
import com.solvevia.banking.api.broker.model.legacyorderbook.AutomaticInvestmentPlan
import com.solvevia.banking.api.core.model.common.Identifier
import com.undabot.izzy.annotations.Type as ResourceType
import com.undabot.izzy.models.IzzyResource as BaseResource
import org.threeten.bp.LocalDate

/**
 * The type string names the resource kind this class is bound to.
 */
@ResourceType(type = "automaticInvestmentPlan")
data class AutomaticInvestmentPlanResponse(
    val status: String,
    val amount: AmountResponse,
    val executionPeriod: String,
    val executionStartAt: String,
    val nextExecutionAt: String?,
    val executionStopAt: String?,
    val productType: String,
    val instrument: InstrumentResponse
) : BaseResource() {
    /**
     * Throws IllegalStateException "Required field" when the inherited id is null. Start, next and
     * stop dates are parsed as ISO yyyy-MM-dd, and a malformed value throws. The start date is
     * required, while the next and stop dates stay null when absent. Status, period and product
     * type go through each type's create factory.
     */
    fun toAutomaticInvestmentPlan(): AutomaticInvestmentPlan =
        AutomaticInvestmentPlan(
            id = Identifier(value = checkNotNull(id) { "Required field" }),
            status = AipStatus.create(status),
            amount = amount.toAmount(),
            executionPeriod = AipExecutionPeriod.create(executionPeriod),
            executionStartAt = executionStartAt.let { LocalDate.parse(it) },
            nextExecutionAt = nextExecutionAt?.let { LocalDate.parse(it) },
            executionStopAt = executionStopAt?.let { LocalDate.parse(it) },
            productType = AipProductType.create(productType),
            instrument = instrument.toInstrument()
        )
}
