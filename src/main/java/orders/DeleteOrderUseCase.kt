/*
 * Deletes transfer orders and savings orders, returning Completables. cancelPayment sends the
 * delete through TransferSubmitter and then chains a reload of the order list. isRecurringTransfer
 * chooses which list is reloaded: the recurring one via RecurringOrdersUseCase, or the scheduled
 * one via ConfiguredOrdersUseCase. deleteSavingOrder passes straight to the savings repository and
 * reloads nothing.
 */
package orders

import app.orders.SavingsOrdersRepository
import app.orders.TransferSubmitter
import io.reactivex.rxjava3.core.Completable
import com.solvevia.banking.api.core.model.common.Id
import compose.Keep

@Keep
internal class DeleteOrderUseCase(
    private val getScheduledTransfersUseCase: ConfiguredOrdersUseCase,
    private val getRecurringTransfersUseCase: RecurringOrdersUseCase,
    private val deleteOrderRepository: TransferSubmitter,
    private val savingsOrderRepository: SavingsOrdersRepository,
) {
    /**
     * The recurring payments are fetched and cached only for that side effect: ignoreElement drops
     * the payment list itself.
     */
    private fun recurringCancelCompletable(accountId: Id): Completable {
        return getRecurringTransfersUseCase.getRecurringPayments(accountId).ignoreElement().onErrorComplete()
    }

    /**
     * The scheduled counterpart of the recurring reload, with the same dropped value and the same
     * swallowed error.
     */
    private fun scheduledCancelCompletable(accountId: Id): Completable {
        return getScheduledTransfersUseCase.observeTransfers(accountId).ignoreElement().onErrorComplete()
    }

    // After the delete, the matching transfer list is reloaded; errors while reloading are ignored.
    fun cancelPayment(
        paymentId: Id,
        accountId: Id,
        isRecurringTransfer: Boolean,
        isInstantOrder: Boolean,
    ): Completable {
        val refreshRepository =
            if (isRecurringTransfer) recurringCancelCompletable(accountId) else scheduledCancelCompletable(
                accountId,
            )
        // andThen subscribes to the reload only after the delete completes; if the delete fails,
        // no reload runs and the caller sees the delete's error.
        return deleteOrderRepository.submit(
            paymentId,
            accountId,
            isRecurringTransfer,
            isInstantOrder,
        ).andThen(
            refreshRepository,
        )
    }

    // Savings order

    fun deleteSavingOrder(savingOrderId: Id, debtorAccountId: Id): Completable {
        return savingsOrderRepository.deleteSavingsOrder(savingOrderId, debtorAccountId)
    }
}
