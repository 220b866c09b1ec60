/*
 * Runs an action on an automatic investment plan order: it looks up the order's instruction,
 * starts MFA verification for it, then polls the plan status until it settles. executeOrderAction
 * builds the chain, which passes an instruction through createInstructionMapper into
 * pollStatusMapper. retryPolling feeds back into pollStatusMapper, so polling repeats with a
 * counter carried in AuthState. Every failure leaves the chain as one of the broker order error
 * types. Cancel and Change actions then trigger a plan refresh.
 */
package app.broker.orders

import androidx.compose.runtime.internal.StabilityInferred as z_2
import auth.state.AuthState
import io.reactivex.rxjava3.core.Single as I_2
import io.reactivex.rxjava3.core.SingleTransformer as P_2
import com.solvevia.banking.api.broker.model.legacybroker.AipInstructionStatus
import com.solvevia.banking.api.broker.model.legacybroker.AutomaticInvestmentPlanInstruction
import com.solvevia.banking.api.broker.model.legacybroker.AutomaticInvestmentPlanStatus
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.base.security.authentication.AuthError
import com.solvevia.banking.base.security.authentication.AuthenticationService
import com.solvevia.banking.broker.common.zentevan.OrderAuthorizationError
import com.solvevia.banking.broker.common.zentevan.OrderInstructionConfirmationError
import com.solvevia.banking.broker.common.zentevan.OrderInstructionError
import app.zentevan.effect.OutcomeType
import app.log.TrackingDispatcher
import app.scheduling.SchedulerProvider
import broker.service.AutomaticInvestmentPlanApi
import java.util.concurrent.TimeUnit

@z_2(parameters = 0)
class AipOrderProcessor(
    private val orderRepository: AutomaticInvestmentPlanApi,
    private val getInvestmentPlansUseCase: AutomaticInvestmentPlanProvider,
    private val authOperations: AuthenticationService,
    private val schedulerProvider: SchedulerProvider
) {

    fun executeOrderAction(
        accountId: Identifier,
        orderId: Identifier,
        action: PlaceOrderUseCase.OrderAction
    ): I_2<AutomaticInvestmentPlanStatus> {
        // Only lookup failures are wrapped in OrderInstructionError here; later MFA and status
        // errors keep their own types because they arise after this operator.
        return selectOrderInstruction(accountId, orderId, action)
            .onErrorResumeNext { error -> I_2.error<AutomaticInvestmentPlanInstruction>(OrderInstructionError(error)) }
            .compose(createInstructionMapper(accountId))
            .doOnEvent { _, _ ->
                refreshInvestmentPlansAfterAction(accountId, action)
            }
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    private fun selectOrderInstruction(
        accountId: Identifier,
        orderId: Identifier,
        action: PlaceOrderUseCase.OrderAction
    ) = when (action) {
        // Cancel looks the instruction up by the raw orderId.value, while every other action
        // passes the Identifier to the order-based lookup.
        PlaceOrderUseCase.OrderAction.Cancel -> orderRepository.getAipInstruction(accountId, orderId.value)
        else -> orderRepository.getAipInstructionForOrder(accountId, orderId)
    }

    /**
     * Only Cancel and Change refresh the plans; any other action leaves them untouched.
     */
    private fun refreshInvestmentPlansAfterAction(accountId: Identifier, action: PlaceOrderUseCase.OrderAction) {
        when (action) {
            PlaceOrderUseCase.OrderAction.Cancel,
            PlaceOrderUseCase.OrderAction.Change -> {
                getInvestmentPlansUseCase.refresh(accountId, 1000L)
            }
            else -> Unit
        }
    }

    /**
     * Written as a transformer so executeOrderAction can compose it once the instruction Single
     * exists.
     */
    private fun createInstructionMapper(accountId: Identifier): P_2<in AutomaticInvestmentPlanInstruction, out AutomaticInvestmentPlanStatus> {
        return P_2<AutomaticInvestmentPlanInstruction, AutomaticInvestmentPlanStatus> {
            single ->
            applyInstructionMapping(accountId, single)
        }
    }

    /**
     * The MFA id of the fetched instruction starts verification, and the instruction id then
     * becomes the Identifier used for every status poll.
     */
    private fun applyInstructionMapping(
        accountId: Identifier,
        single: I_2<AutomaticInvestmentPlanInstruction>
    ) = single.flatMap { orderInstruction ->
        authOperations
            .startMfaVerification(orderInstruction.mfaId)
            .onErrorResumeNext { error ->
                when (error) {
                    is AuthError.MfaNotConfirmed -> I_2.just(AuthState())
                    else -> I_2.error<AuthState>(OrderAuthorizationError(error))
                }
            }
            .compose(pollStatusMapper(accountId, Identifier(orderInstruction.id)))
    }

    private fun pollStatusMapper(
        accountId: Identifier,
        orderId: Identifier
    ): P_2<in AuthState, out AutomaticInvestmentPlanStatus> {
        return P_2<AuthState, AutomaticInvestmentPlanStatus> {
            applyPollMapping(
                accountId = accountId,
                orderId = orderId,
                single = it
            )
        }
    }

    /**
     * Each call performs exactly one status request; repeats come only from retryPolling composing
     * this again.
     */
    private fun applyPollMapping(
        accountId: Identifier,
        orderId: Identifier,
        single: I_2<AuthState>
    ) = single
        .flatMap { state ->
            orderRepository.getAipStatus(accountId, orderId)
                .onErrorResumeNext { error -> I_2.error<AutomaticInvestmentPlanStatus>(OrderInstructionConfirmationError.OrderNetworkError(error)) }
                .flatMap { orderInstructionStatus ->
                    mapStatusOutcome(
                        state = state.copy(verificationCount = state.verificationCount + 1),
                        orderInstruction = orderInstructionStatus,
                        accountId = accountId,
                        orderId = orderId
                    )
                }
        }

    /**
     * Turns one polled status into either the final value, an error, or another delayed poll.
     */
    private fun mapStatusOutcome(
        state: AuthState,
        orderInstruction: AutomaticInvestmentPlanStatus,
        accountId: Identifier,
        orderId: Identifier
    ): I_2<AutomaticInvestmentPlanStatus> = when (classifyStatus(orderInstruction.aipStatus)) {
        OutcomeType.INTERMITTENT -> retryPolling(state, accountId, orderId)
        OutcomeType.SUCCESS -> I_2.just(orderInstruction)
        OutcomeType.TECHNICAL_ERROR -> I_2.error(OrderInstructionConfirmationError.OrderStatusTechnicalError())
        OutcomeType.UNHANDLED -> {
            // Each poll that returns an unhandled status reports its own event, so a stuck
            // VALIDATED status is tracked on every retry.
            TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, Exception("Order status unknown: ${orderInstruction.aipStatus}")))
            retryPolling(state, accountId, orderId)
        }
    }

    // Polls the status again after 500 ms until more than 8 attempts were made.
    private fun retryPolling(
        state: AuthState,
        accountId: Identifier,
        orderId: Identifier
    ): I_2<AutomaticInvestmentPlanStatus> {
        return when {
            // The check follows the increment, so a state starting at 0 gets up to 9 status
            // requests: counts 1 to 8 retry, and count 9 times out.
            state.verificationCount <= 8 -> I_2.just(state)
                .delay(500, TimeUnit.MILLISECONDS, schedulerProvider.computationScheduler)
                .compose(pollStatusMapper(accountId, orderId))
            else -> I_2.error(OrderInstructionConfirmationError.OrderStatusTimeout())
        }
    }

    /**
     * The when covers every listed status without an else, so a new AipInstructionStatus value
     * stops this from compiling until it is classified.
     */
    private fun classifyStatus(status: AipInstructionStatus): OutcomeType {
        return when (status) {
            AipInstructionStatus.CONFIRMED -> OutcomeType.SUCCESS
            AipInstructionStatus.PENDING,
            AipInstructionStatus.ORDER_AUTHORIZED,
            AipInstructionStatus.WAITING_FOR_MFA -> OutcomeType.INTERMITTENT
            AipInstructionStatus.REJECTED -> OutcomeType.TECHNICAL_ERROR
            AipInstructionStatus.VALIDATED,
            AipInstructionStatus.UNAUTHORIZED -> OutcomeType.UNHANDLED
        }
    }
}
