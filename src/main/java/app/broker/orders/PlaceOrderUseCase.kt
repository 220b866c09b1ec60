package app.broker.orders

import app.log.TrackingDispatcher
import app.zentevan.effect.OutcomeType
import app.scheduling.SchedulerProvider
import auth.state.AuthState
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleTransformer
import broker.service.OrderApi
import com.solvevia.banking.api.broker.model.legacybroker.OrderInstruction
import com.solvevia.banking.api.broker.model.legacybroker.OrderInstructionStatus
import com.solvevia.banking.api.broker.model.legacybroker.OrderStatus
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.base.security.authentication.AuthError
import com.solvevia.banking.base.security.authentication.AuthenticationService
import com.solvevia.banking.broker.common.zentevan.OrderAuthorizationError
import com.solvevia.banking.broker.common.zentevan.OrderInstructionConfirmationError
import com.solvevia.banking.broker.common.zentevan.OrderInstructionError
import java.util.concurrent.TimeUnit

/**
 * Use Case that confirms the order instruction of an order with mfa and waits for its final order status.
 *
 * The order instruction is loaded from the legacybroker and activated with mfa; afterwards its status is polled
 * until the legacybroker reports a final status.
 */
class PlaceOrderUseCase(
    private val orderRepository: OrderApi,
    private val updateBrokerAccountUseCase: BrokerAccountService,
    private val updatePositionsUseCase: PortfolioRefresher,
    private val getOrderBookUseCase: OrderBookProvider,
    private val authOperations: AuthenticationService,
    private val schedulerProvider: SchedulerProvider,
) {

    /**
     * Executes an order using account/order IDs and an action. Uses [refreshAccountsAndPositions] once the chain succeeds or fails.
     *
     * Returns status of order instruction with the final sent through rx chain if successful.
     * Successful order status is one of:
     * CONFIRMED, BASIC_ORDER, IN_PROGRESS, CANCELED, CHANGE, BOOKED, EXECUTED, PARTIAL_EXECUTION
     *
     * Errors are emitted as [OrderInstructionError], [OrderAuthorizationError] or [OrderInstructionConfirmationError].
     */
    fun execute(accountId: Identifier, orderId: Identifier, action: OrderAction): Single<OrderInstructionStatus> =
        submitOrderAction(accountId, orderId, action)
            .onErrorResumeNext { error -> Single.error(OrderInstructionError(error)) }
            .compose(confirmInstructionFlow(accountId))
            .doOnEvent { _, _ -> refreshAccountsAndPositions(accountId, action) }
            .subscribeOn(schedulerProvider.ioScheduler)

    /**
     * Confirms instruction with mfa and waits for successful order status.
     *
     * @throws OrderAuthorizationError if the mfa confirmation fails with any error other than [AuthError.MfaNotConfirmed].
     * @throws OrderInstructionConfirmationError if order repository returns an unmapped error or failure status.
     */
    private fun confirmInstructionFlow(accountId: Identifier) = SingleTransformer<OrderInstruction, OrderInstructionStatus> { single ->
        single.flatMap { orderInstruction ->
            authOperations.startMfaVerification(orderInstruction.mfaId)
                .onErrorResumeNext { error ->
                    when (error) {
                        is AuthError.MfaNotConfirmed -> Single.just(AuthState())

                        else ->  Single.error(OrderAuthorizationError(error))
                    }
                }
                .compose(pollStatusFlow(accountId, Identifier(orderInstruction.id)))
        }
    }


    /**
     * Emits the given [orderInstruction] if its order status is successful, fails on a rejected status and polls again otherwise.
     *
     * @return orderInstruction that got passed in. See [execute] for further details.
     */
    private fun handleOrderStatus(
        state: AuthState,
        orderInstruction: OrderInstructionStatus,
        accountId: Identifier,
        orderId: Identifier,
    ): Single<OrderInstructionStatus> = when (orderInstruction.orderStatus.toStatusCategory()) {
        // If the status is a success, pass the order instruction on.
        OutcomeType.SUCCESS -> Single.just(orderInstruction)
        // A rejected order fails at once, without waiting or counting toward the retry limit.
        OutcomeType.TECHNICAL_ERROR -> Single.error(OrderInstructionConfirmationError.OrderStatusTechnicalError())
        // Pre-final statuses are polled again. Every poll, whatever its result, raises the count
        // that retryAfterDelay checks.
        OutcomeType.INTERMITTENT -> retryAfterDelay(state, accountId, orderId)
        OutcomeType.UNHANDLED -> {
            // Unexpected statuses are tracked on every poll that returns them and then retried
            // like intermittent ones. An order stuck in one of them ends in the timeout and logs
            // one event per poll.
            TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, Exception("Order status unknown: ${orderInstruction.orderStatus}")))
            retryAfterDelay(state, accountId, orderId)
        }
    }

    /**
     * Retries order status after some delay, unless the maximum amount of retries has been reached.
     */
    private fun retryAfterDelay(
        state: AuthState,
        accountId: Identifier,
        orderId: Identifier
    ): Single<OrderInstructionStatus> =
        if (state.verificationCount > 8)
            /**
             * verificationCount was already raised for the poll that just ran. Starting from a
             * count of 0, the ninth non-final poll fails here, after eight waits of 500 ms.
             */
            Single.error(OrderInstructionConfirmationError.OrderStatusTimeout())
        else
            Single.just(state)
                .delay(500, TimeUnit.MILLISECONDS, schedulerProvider.computationScheduler)
                .compose(pollStatusFlow(accountId, orderId))

    /**
     * Maps an [OrderStatus] to the [OutcomeType] that decides how the polling continues.
     */
    private fun OrderStatus.toStatusCategory() =
        when (this) {
            // An MfaNotConfirmed error from startMfaVerification becomes a fresh AuthState in
            // confirmInstructionFlow, so polling still starts. These statuses keep it going until
            // a final one arrives.
            OrderStatus.WAITING_FOR_MFA,
            OrderStatus.ORDER_AUTHORIZED,
            OrderStatus.PENDING -> OutcomeType.INTERMITTENT
            // The when has no else branch, so adding a status to OrderStatus stops this from
            // compiling until the status is given a category here.
            OrderStatus.BOOKED,
            OrderStatus.EXECUTED,
            OrderStatus.PARTIAL_EXECUTION,
            OrderStatus.IN_PROGRESS,
            OrderStatus.BASIC_ORDER,
            OrderStatus.CANCELED,
            OrderStatus.CHANGE,
            OrderStatus.CONFIRMED -> OutcomeType.SUCCESS
            // REJECTED is the only status that ends the flow with an error instead of a result or
            // a retry.
            OrderStatus.REJECTED -> OutcomeType.TECHNICAL_ERROR
            // Other statuses are not expected to be received by the app.
            OrderStatus.VALIDATED,
            OrderStatus.DELETED,
            OrderStatus.UNKNOWN,
            OrderStatus.UNAUTHORIZED -> OutcomeType.UNHANDLED
        }

    /**
     * Loads the order instruction that belongs to [action] from the api.
     */
    private fun submitOrderAction(accountId: Identifier, orderId: Identifier, action: OrderAction) =
        when (action) {
            // Create and Change look the instruction up by Identifier. Cancel goes through a
            // different call that takes the raw id value.
            OrderAction.Create, OrderAction.Change -> orderRepository.getOrderInstructionById(accountId, orderId)
            OrderAction.Cancel -> orderRepository.getOrderInstruction(accountId, orderId.value)
        }


    /**
     * Updates positions of [accountId]. If [action] is Create or Change, it also updates the broker account; if [action] is
     * Change or Cancel, it also refreshes the order book.
     */
    private fun refreshAccountsAndPositions(accountId: Identifier, action: OrderAction) {
        // This is called from doOnEvent, so it runs after success and after any error, including a
        // timeout or a rejection. The broker account is updated only for Create and Change.
        if (action == OrderAction.Create || action == OrderAction.Change) updateBrokerAccountUseCase.setAccountDelay(
            accountId, DELAY
        )
        // Positions are refreshed for every action.
        updatePositionsUseCase.refresh(accountId, DELAY)
        // The order book is refreshed only when an existing order was changed or cancelled.
        if (action == OrderAction.Change || action == OrderAction.Cancel) getOrderBookUseCase.refresh(accountId, DELAY)
    }

    /**
     * Polls status of zentevan.
     *
     * After 9 polls without a final status it fails with [OrderInstructionConfirmationError.OrderStatusTimeout]. Intermittent
     * statuses are polled again after 500 ms.
     */
    private fun pollStatusFlow(accountId: Identifier, orderId: Identifier) = SingleTransformer<AuthState, OrderInstructionStatus> { single ->
        single.flatMap { state ->
            orderRepository.getOrderStatus(accountId, orderId)
                .onErrorResumeNext { error -> Single.error(OrderInstructionConfirmationError.OrderNetworkError(error)) }
                .flatMap { orderInstructionStatus ->
                    handleOrderStatus(
                        state.copy(verificationCount = state.verificationCount + 1),
                        orderInstructionStatus,
                        accountId,
                        orderId,
                    )
                }
        }
    }

    /**
     * Basic actions that can be performed on an order.
     */
    enum class OrderAction { Create, Change, Cancel }

    companion object {
        /**
         * Passed unchanged to all three refreshes in refreshAccountsAndPositions.
         */
        private const val DELAY = 1000L
    }

}
