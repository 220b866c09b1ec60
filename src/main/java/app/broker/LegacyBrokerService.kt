/*
 * Declares the legacy broker operations for accounts, quotes, listings, orders, automatic
 * investment plans, ex-ante data, instrument details and portfolios. Each returns an RxJava Single
 * (imported as I_2) that emits one result or an error. Orders and plans are addressed two ways: by
 * Identifier for plain lookups, status and ex-ante, and by a String reference for the ByReference
 * lookups, createOrder and validateAipUpdate.
 */
package app.broker

import io.reactivex.rxjava3.core.Single as I_2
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

interface LegacyBrokerService {
    fun getAccounts(): I_2<List<Account>>
    fun getAccount(accountId: Identifier): I_2<Account>
    /**
     * marketId is nullable, so quotes can be requested with only an ISIN.
     */
    fun getQuotes(isin: String, marketId: String?): I_2<List<Quote>>
    fun getListings(
        accountId: Identifier,
        instrumentIdentifier: String,
        side: Side
    ): I_2<Listings>

    /**
     * Takes no limit, validity or quantity, and emits an InitiatedOrder rather than the Order type
     * that createOrder and modifyOrder return.
     */
    fun placeOrder(
        accountId: Identifier,
        side: Side,
        isin: String,
        marketId: Identifier
    ): I_2<InitiatedOrder>

    /**
     * The Identifier-based counterpart of getOrderInstructionByReference; both emit an
     * OrderInstruction.
     */
    fun getOrderInstruction(
        accountId: Identifier,
        orderId: Identifier
    ): I_2<OrderInstruction>

    /**
     * modifyOrder addresses the order by Identifier and takes a quantity. createOrder addresses it
     * by a String reference and takes no quantity.
     */
    fun modifyOrder(
        accountId: Identifier,
        orderId: Identifier,
        limit: Limit,
        quantity: Amount,
        validity: Validity
    ): I_2<Order>

    /**
     * Validates a plan that does not exist yet, so it takes an ISIN and startDate.
     * validateAipUpdate instead takes the existing plan's String reference and a nextExecutionAt
     * date.
     */
    fun validateNewAip(
        accountId: Identifier,
        isin: String,
        amount: Amount,
        executionPeriod: AipExecutionPeriod,
        startDate: LocalDate
    ): I_2<AutomaticInvestmentPlanValidation>

    /**
     * Takes the same Limit and Validity as modifyOrder and returns the same Order type.
     */
    fun createOrder(
        accountId: Identifier,
        orderReference: String,
        limit: Limit,
        validity: Validity
    ): I_2<Order>

    fun getOrderInstructionByReference(
        accountId: Identifier,
        orderReference: String
    ): I_2<OrderInstruction>

    fun getAipInstructionByReference(
        accountId: Identifier,
        aipReference: String
    ): I_2<AutomaticInvestmentPlanInstruction>

    /**
     * Emits only an OrderInstructionStatus for the order, where getOrderInstruction emits the full
     * OrderInstruction.
     */
    fun getOrderStatus(
        accountId: Identifier,
        orderId: Identifier
    ): I_2<OrderInstructionStatus>

    /**
     * The Identifier-based counterpart of getAipInstructionByReference, emitting the same
     * AutomaticInvestmentPlanInstruction type.
     */
    fun getAipInstruction(accountId: Identifier, aipId: Identifier): I_2<AutomaticInvestmentPlanInstruction>
    fun validateAipUpdate(
        accountId: Identifier,
        aipReference: String,
        amount: Amount,
        executionPeriod: AipExecutionPeriod,
        nextExecutionAt: LocalDate
    ): I_2<AutomaticInvestmentPlanValidation>

    /**
     * Ex-ante for a plan by aipId; getOrderExAnte below does the same for an order and emits the
     * same ExAnte type.
     */
    fun getAipExAnte(
        accountId: Identifier,
        aipId: Identifier
    ): I_2<ExAnte>

    fun getOrderExAnte(
        accountId: Identifier,
        orderId: Identifier
    ): I_2<ExAnte>

    /**
     * includeKeyFigures defaults to true, so a caller must pass false explicitly to leave key
     * figures out. The instrument is named by a String, not an Identifier.
     */
    fun getInstrumentDetails(instrumentIdentifier: String, includeKeyFigures: Boolean = true): I_2<InstrumentDetails>
    fun getPortfolio(accountId: Identifier): I_2<Portfolio>
    /**
     * Mirrors getOrderStatus for plans, addressing the plan by Identifier within the account.
     */
    fun getAipStatus(
        accountId: Identifier,
        aipId: Identifier
    ): I_2<AutomaticInvestmentPlanStatus>
}
