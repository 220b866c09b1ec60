/*
 * Implements the imported broker service interface on top of the injected LegacyBrokerApi. Each
 * method turns domain arguments into raw values, and into a typed JSON:API request body where the
 * endpoint takes one. It then calls the service and maps the returned Single into a domain model.
 * No state is kept between calls apart from the service reference, so the methods can be called in
 * any order. Most methods turn missing response data into an IllegalStateException, which RxJava's
 * map delivers to subscribers as the Single's error signal.
 */
package app.broker2

import app.broker.LegacyBrokerService as BrokerRepository
import io.reactivex.rxjava3.core.Single
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.broker.internal.legacybroker.model.request.AipCancellationRequest
import com.solvevia.banking.api.broker.internal.legacybroker.model.request.AipChangeRequest
import com.solvevia.banking.api.broker.internal.legacybroker.model.request.AutomaticInvestmentPlanValidationRequest
import com.solvevia.banking.api.broker.internal.legacybroker.model.request.ChangeOrderRequest
import com.solvevia.banking.api.broker.internal.legacybroker.model.request.OrderCancellationRequest
import com.solvevia.banking.api.broker.internal.legacybroker.model.request.OrderInitiationRequest
import com.solvevia.banking.api.broker.internal.legacybroker.model.request.OrderRequest
import com.solvevia.banking.api.broker.internal.shared.model.response.AmountResponse
import com.solvevia.banking.api.broker.internal.shared.model.response.LimitResponse
import com.solvevia.banking.api.broker.internal.shared.model.response.ValidityResponse
import com.solvevia.banking.api.broker.model.legacybroker.Account
import com.solvevia.banking.api.broker.model.legacybroker.AutomaticInvestmentPlanInstruction
import com.solvevia.banking.api.broker.model.legacybroker.AutomaticInvestmentPlanStatus
import com.solvevia.banking.api.broker.model.legacybroker.AutomaticInvestmentPlanValidation
import com.solvevia.banking.api.broker.model.legacybroker.ExAnte
import com.solvevia.banking.api.broker.model.legacybroker.InitiatedOrder
import com.solvevia.banking.api.broker.model.legacybroker.InstrumentDetails
import com.solvevia.banking.api.broker.model.legacybroker.Listings
import com.solvevia.banking.api.broker.model.legacybroker.Order
import com.solvevia.banking.api.broker.model.legacybroker.OrderInstruction
import com.solvevia.banking.api.broker.model.legacybroker.OrderInstructionStatus
import com.solvevia.banking.api.broker.model.legacybroker.Portfolio
import com.solvevia.banking.api.broker.model.legacybroker.Quote
import com.solvevia.banking.api.broker.model.legacyorderbook.AipExecutionPeriod
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.Limit
import com.solvevia.banking.api.broker.model.shared.Side
import com.solvevia.banking.api.broker.model.shared.Validity
import com.solvevia.banking.api.core.model.common.Identifier
import org.threeten.bp.LocalDate

/**
 * BrokerRepository is an import alias for LegacyBrokerService, so every override below fulfils
 * that interface.
 */
internal class LegacyBrokerRepository(private val service: LegacyBrokerApi) : BrokerRepository {

    /**
     * Validates a prospective automatic investment plan; the start date is sent as the ISO-8601
     * string from LocalDate.toString, and the execution period as its value field.
     */
    override fun validateNewAip(
        accountId: Identifier,
        isin: String,
        amount: Amount,
        executionPeriod: AipExecutionPeriod,
        startDate: LocalDate
    ): Single<AutomaticInvestmentPlanValidation> {
        // Arguments are positional, so their order must match the request constructor: ISIN,
        // amount, period value, start date.
        val request = AutomaticInvestmentPlanValidationRequest(
            isin,
            AmountResponse.fromAmount(amount),
            executionPeriod.value,
            startDate.toString()
        )

        // Two checks guard the result: an absent data payload and a null from the converter each
        // throw, so subscribers get onError rather than a null value.
        return service.validateAip(
            accountId = accountId.value,
            validationRequest = JsonApiRequestModel(type = "aipValidationRequest", attributes = request)
        ).map {
            (it.data ?: error("Invalid response")).toAutomaticInvestmentPlanValidation() ?: error("Invalid response")
        }
    }

    /**
     * Same shape as validateNewAip, but keyed by an existing plan reference and posted through
     * changeAip with type aipChangeRequest; the date sent is the next execution rather than a
     * start date.
     */
    override fun validateAipUpdate(
        accountId: Identifier,
        aipReference: String,
        amount: Amount,
        executionPeriod: AipExecutionPeriod,
        nextExecutionAt: LocalDate
    ): Single<AutomaticInvestmentPlanValidation> {
        val request = AipChangeRequest(
            aipReference,
            AmountResponse.fromAmount(amount),
            executionPeriod.value,
            nextExecutionAt.toString()
        )

        return service.changeAip(
            accountId = accountId.value,
            validationRequest = JsonApiRequestModel(type = "aipChangeRequest", attributes = request)
        ).map {
            (it.data ?: error("Invalid response")).toAutomaticInvestmentPlanValidation() ?: error("Invalid response")
        }
    }

    /**
     * Only side, ISIN and market id go into the request body; no limit, quantity or validity is
     * sent here.
     */
    override fun placeOrder(
        accountId: Identifier,
        side: Side,
        isin: String,
        marketId: Identifier
    ): Single<InitiatedOrder> {
        val jsonApiRequest = JsonApiRequestModel(
            type = "orderInitiation",
            attributes = OrderInitiationRequest(side.value, isin, marketId.value)
        )
        return service.initiateOrder(accountId.value, jsonApiRequest).map {
            (it.data ?: error("Invalid response")).toInitiatedOrder() ?: error("Invalid response")
        }
    }

    /**
     * Unlike most calls here, a missing data list yields an empty list instead of an error, and a
     * null marketId is passed straight through to the service.
     */
    override fun getQuotes(isin: String, marketId: String?): Single<List<Quote>> =
        service.getQuote(isin, marketId).map {
            it.data?.map { quote -> quote.toQuote() } ?: emptyList()
        }

    /**
     * Uses throw IllegalStateException directly, which has the same effect as the error calls used
     * elsewhere.
     */
    override fun getOrderStatus(accountId: Identifier, orderId: Identifier): Single<OrderInstructionStatus> =
        service.getOrderStatus(accountId.value, orderId.value).map {
            (it.data ?: throw IllegalStateException("Invalid response"))
                .toOrderInstructionStatus() ?: throw IllegalStateException("Invalid response")
        }

    /**
     * Delegates to the service's submitAipInstruction with the raw account and plan ids; it fails
     * if either the payload or its conversion is null.
     */
    override fun getAipInstruction(
        accountId: Identifier,
        aipId: Identifier
    ): Single<AutomaticInvestmentPlanInstruction> =
        service.submitAipInstruction(accountId.value, aipId.value).map {
            (it.data ?: throw IllegalStateException("Invalid response"))
                .toAutomaticInvestmentPlanInstruction() ?: throw IllegalStateException("Invalid response")
        }

    // Flattens the returned account list (empty when absent) and maps each entry
    override fun getAccounts(): Single<List<Account>> =
        service.getBrokerageAccounts().toObservable().flatMapIterable { it.data ?: emptyList() }.map { it.toAccount() }.toList()

    /**
     * The include argument is the literal keyFigures when requested and null otherwise; for
     * example, includeKeyFigures = false sends null.
     */
    override fun getInstrumentDetails(instrumentIdentifier: String, includeKeyFigures: Boolean): Single<InstrumentDetails> =
        service.getInstrumentDetails(instrumentIdentifier, if (includeKeyFigures) "keyFigures" else null).map {
            it.data?.toInstrumentDetails() ?: error("Invalid response")
        }

    override fun getAipStatus(accountId: Identifier, aipId: Identifier): Single<AutomaticInvestmentPlanStatus> =
        service.getAip(accountId.value, aipId.value).map {
            // Converts the response's attributes directly, with no data wrapper and no null check
            // at this level.
            it.attributes.toAutomaticInvestmentPlanStatus()
        }

    /**
     * Sends an orderChangeRequest through changeOrder, pairing an existing order reference with a
     * limit and validity converted to their response forms.
     */
    override fun createOrder(
        accountId: Identifier,
        orderReference: String,
        limit: Limit,
        validity: Validity
    ): Single<Order> {
        val request = JsonApiRequestModel(
            type = "orderChangeRequest",
            attributes = ChangeOrderRequest(
                orderReference,
                LimitResponse.fromLimit(limit),
                ValidityResponse.fromValidity(validity)
            )
        )

        // Only the data payload is checked here; its conversion result is returned as produced by
        // toOrder.
        return service.changeOrder(accountId.value, request).map { response ->
            response.data?.toOrder() ?: throw IllegalStateException("Invalid response")
        }
    }

    /**
     * Ex-ante figures for a plan; absent data and a failed conversion both end as
     * IllegalStateException, one thrown directly and one through error.
     */
    override fun getAipExAnte(accountId: Identifier, aipId: Identifier): Single<ExAnte> =
        service.getAipExAnte(accountId.value, aipId.value).map {
            (it.data ?: throw IllegalStateException("Invalid response")).toExAnte() ?: error("Invalid response")
        }

    /**
     * Delegates to submitOrderInstruction with the raw ids and converts the payload, failing on
     * absent data or a null conversion.
     */
    override fun getOrderInstruction(accountId: Identifier, orderId: Identifier): Single<OrderInstruction> =
        service.submitOrderInstruction(accountId.value, orderId.value).map {
            (it.data ?: error("Invalid response")).toOrderInstruction() ?: error("Invalid response")
        }

    /**
     * Posts an order body of limit, quantity and validity through validateOrder, addressed by both
     * account id and order id; the quantity travels as an AmountResponse.
     */
    override fun modifyOrder(
        accountId: Identifier,
        orderId: Identifier,
        limit: Limit,
        quantity: Amount,
        validity: Validity
    ): Single<Order> {
        val request = JsonApiRequestModel(
            type = "order",
            attributes = OrderRequest(
                LimitResponse.fromLimit(limit),
                AmountResponse.fromAmount(quantity),
                ValidityResponse.fromValidity(validity)
            )
        )
        return service.validateOrder(accountId.value, orderId.value, request).map {
            it.data?.toOrder() ?: error("Invalid response")
        }
    }

    /**
     * Order-level counterpart of getAipExAnte, with the same two null checks.
     */
    override fun getOrderExAnte(accountId: Identifier, orderId: Identifier): Single<ExAnte> =
        service.getOrderExAnte(accountId.value, orderId.value).map {
            (it.data ?: error("Invalid response")).toExAnte() ?: error("Invalid response")
        }

    /**
     * Fetches a single account by its raw id; unlike getAccounts, a missing payload is an error
     * rather than an empty result.
     */
    override fun getAccount(accountId: Identifier): Single<Account> =
        service.getAccount(accountId.value).map {
            (it.data ?: error("Invalid response")).toAccount() ?: error("Invalid response")
        }

    /**
     * The listing type argument is fixed to market, so only market listings are requested for the
     * given side.
     */
    override fun getListings(accountId: Identifier, instrumentIdentifier: String, side: Side): Single<Listings> =
        service.getListings(accountId.value, instrumentIdentifier, side.value, "market").map {
            (it.data ?: throw IllegalStateException("Invalid response")).toListing() ?: error("Invalid response")
        }

    /**
     * Builds an OrderCancellationRequest from the reference and posts it through cancelOrder; the
     * returned instruction is the converted response data.
     */
    override fun getOrderInstructionByReference(accountId: Identifier, orderReference: String): Single<OrderInstruction> {
        val request = JsonApiRequestModel(
            type = "cancellationOrderRequest",
            attributes = OrderCancellationRequest(orderReference)
        )
        return service.cancelOrder(accountId.value, request).map {
            it.data?.toOrderInstruction() ?: error("Invalid response")
        }
    }

    /**
     * Mirrors the order variant for plans: posts an AipCancellationRequest through cancelAip and
     * converts the payload.
     */
    override fun getAipInstructionByReference(
        accountId: Identifier,
        aipReference: String
    ): Single<AutomaticInvestmentPlanInstruction> {
        val request = JsonApiRequestModel(
            type = "cancellationAipRequest",
            attributes = AipCancellationRequest(aipReference)
        )
        return service.cancelAip(accountId.value, request).map {
            it.data?.toAutomaticInvestmentPlanInstruction() ?: error("Invalid response")
        }
    }

    /**
     * The second service argument is always null here, so the portfolio is requested without that
     * option; a missing payload becomes an error.
     */
    override fun getPortfolio(accountId: Identifier): Single<Portfolio> =
        service.getPortfolio(accountId.value, null).map {
            it.data?.toPortfolio() ?: error("Invalid response")
        }

    companion object
}
