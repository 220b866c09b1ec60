/*
 * Thin RxJava facade over the legacy broker service for automatic investment plans. Each method
 * forwards its arguments unchanged to one call on brokerApi.legacyBrokerService and returns that
 * call's Single, with no mapping, caching or scheduling added. A plan is looked up either by its
 * string reference or by an order identifier, and every lookup is scoped to an account. The two
 * validate methods cover creating a plan from a start date and changing an existing plan from its
 * next execution date.
 */
package broker.service

import app.broker.BrokerServices
import com.solvevia.banking.api.broker.model.legacybroker.AutomaticInvestmentPlanInstruction
import com.solvevia.banking.api.broker.model.legacybroker.AutomaticInvestmentPlanStatus
import com.solvevia.banking.api.broker.model.legacybroker.AutomaticInvestmentPlanValidation
import com.solvevia.banking.api.broker.model.legacybroker.ExAnte
import com.solvevia.banking.api.broker.model.legacyorderbook.AipExecutionPeriod
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.core.model.common.Identifier
import io.reactivex.rxjava3.core.Single
import org.threeten.bp.LocalDate

class AutomaticInvestmentPlanApi(
    private val brokerApi: BrokerServices,
) {
    fun getAipInstruction(accountId: Identifier, aipReference: String): Single<AutomaticInvestmentPlanInstruction> =
        brokerApi.legacyBrokerService.getAipInstructionByReference(accountId, aipReference)

    /**
     * Despite the order-oriented name, this reads the ex-ante figures of an automatic investment
     * plan through the service's plan-specific call, keyed by order identifier.
     */
    fun getOrderExAnte(accountId: Identifier, orderId: Identifier): Single<ExAnte> =
        brokerApi.legacyBrokerService.getAipExAnte(accountId, orderId)

    fun getAipStatus(accountId: Identifier, orderId: Identifier): Single<AutomaticInvestmentPlanStatus> =
        brokerApi.legacyBrokerService.getAipStatus(accountId, orderId)

    /**
     * Returns the same result type as getAipInstruction, but resolves it from an order identifier
     * instead of a plan reference.
     */
    fun getAipInstructionForOrder(accountId: Identifier, orderId: Identifier): Single<AutomaticInvestmentPlanInstruction> =
        brokerApi.legacyBrokerService.getAipInstruction(accountId, orderId)

    fun validateNewAip(
        accountId: Identifier,
        isin: String,
        amount: Amount,
        executionPeriod: AipExecutionPeriod,
        startDate: LocalDate
    ): Single<AutomaticInvestmentPlanValidation> =
        brokerApi.legacyBrokerService.validateNewAip(accountId, isin, amount, executionPeriod, startDate)

    fun validateAipUpdate(
        accountId: Identifier,
        aipReference: String,
        amount: Amount,
        executionPeriod: AipExecutionPeriod,
        nextExecutionAt: LocalDate
    ): Single<AutomaticInvestmentPlanValidation> =
        brokerApi.legacyBrokerService.validateAipUpdate(accountId, aipReference, amount, executionPeriod, nextExecutionAt)
}
