/*
 * Turns a TransferDetailsModel into one of three repository create calls, or an edit call, and
 * chains the result into one reactive pipeline. A payment that carries an mfaId is handed to
 * flatMapIf together with the poller's transformer. A payment that ends in a completed status
 * triggers the PaymentProductUpdater. All of this work is subscribed on the io scheduler.
 */
package card.transfers

import android.content.res.Resources
import app.banking.support.flatMapIf
import app.banking.support.toSystemLocalDate
import app.banking.support.toSystemZonedDateTime
import app.scheduling.SchedulerProvider
import app.transfers.SepaTransferRecurrence
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.payment.model.Creditor
import com.solvevia.banking.api.payment.model.Debtor
import com.solvevia.banking.api.payment.model.Payment
import com.solvevia.banking.api.payment.model.PaymentStatus
import com.solvevia.banking.api.payment.model.Recurrence
import com.solvevia.banking.api.payment.model.RecurringTransferFrequency
import com.solvevia.banking.transfers.model.TransferDetailsModel
import payments.PaymentRepository
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * Submits and edits payments through the repository and runs the mfa authentication
 * when a payment awaits it. Completed payments refresh the affected products
 * depending on the payment's settings.
 */
class PaymentSubmitter(
    private val paymentRepository: PaymentRepository,
    private val updateProducts: PaymentProductUpdater,
    private val authenticate: PaymentPoller,
    private val schedulerProvider: SchedulerProvider
) {

    /**
     * Used only for instant recurring transfers. A null doVerificationOfPayee becomes false, and
     * the schedule is a SepaTransferRecurrence rather than a Recurrence.
     */
    private fun createInstantRecurringPayment(transferDetailsModel: TransferDetailsModel, resources: Resources) =
        with(transferDetailsModel) {
            paymentRepository.createRecurringPayment(
                toAmount(),
                toDebtor(),
                toCreditor(resources = resources),
                description,
                customerReference,
                isInstantPayment,
                doVerificationOfPayee ?: false,
                createRecurringSchedule(transferDetailsModel)
            )
        }

    /**
     * The execution moment joins the first execution day and its time of day in the system zone.
     */
    private fun TransferDetailsModel.createInstantScheduledPayment(resources: Resources) =
        paymentRepository.createInstantPayment(
            toAmount(),
            toDebtor(),
            toCreditor(resources = resources),
            description,
            customerReference,
            isInstantPayment,
            doVerificationOfPayee ?: false,
            getExecutionDateTime(this)
        )

    /**
     * Fallback for every other case. It passes doVerificationOfPayee through as is, which may be
     * null. It adds the sepaMessageId and a Recurrence that is null for non-recurring transfers.
     */
    private fun TransferDetailsModel.createScheduledPayment(resources: Resources) =
        paymentRepository.createScheduledPayment(
            toAmount(),
            toDebtor(),
            toCreditor(resources = resources),
            description,
            customerReference,
            isInstantPayment,
            doVerificationOfPayee,
            executionOn?.toSystemZonedDateTime(),
            createRecurrence(this),
            sepaMessageId
        )

    /**
     * Branch order matters here. An instant transfer that is both recurring and date-updated takes
     * the recurring path. A non-instant transfer always ends in createScheduledPayment.
     */
    fun submitTransfer(
        transferDetailsModel: TransferDetailsModel,
        resources: Resources,
        animationCancellation: () -> Unit
    ) = when {
        transferDetailsModel.isInstantPayment && transferDetailsModel.isRecurringTransfer ->
            createInstantRecurringPayment(transferDetailsModel, resources)
        transferDetailsModel.isInstantPayment && transferDetailsModel.isUpdatedDateAndTime ->
            transferDetailsModel.createInstantScheduledPayment(resources)
        else -> transferDetailsModel.createScheduledPayment(resources)
    }.map { payment ->
        if (payment.isAwaitingMfa()) {
            // This runs in map, before flatMapIf in the chain, and only for payments with an
            // mfaId.
            animationCancellation()
        }
        payment
    }.flatMapIf({ payment -> payment.isAwaitingMfa() }, authenticate.pollTransformer)
        .doOnSuccess { payment ->
            if (payment.isCompleted()) {
                // Only BOOKED, MFA_AUTHORIZED or ACCEPTED payments refresh products.
                updateProducts.refreshAccountAfterPayment(payment)
            }
        }
        .subscribeOn(schedulerProvider.ioScheduler)

    /**
     * Has no instant branches and no animation callback, but shares the MFA and refresh steps with
     * submitTransfer.
     */
    fun editTransfer(
        transferDetailsModel: TransferDetailsModel,
        resources: Resources
    ) = with(transferDetailsModel) {
        // A null transferId throws IllegalStateException as soon as editTransfer is called, before
        // any subscription.
        paymentRepository.editPayment(
            checkNotNull(transferId) { "ID is required" },
            toAmount(),
            toDebtor(),
            toCreditor(resources = resources),
            description,
            customerReference,
            executionOn?.toSystemZonedDateTime(),
            createRecurrence(this),
            doVerificationOfPayee,
            sepaMessageId
        )
    }.flatMapIf({ transfer -> transfer.isAwaitingMfa() }, authenticate.pollTransformer)
        .doOnSuccess { payment ->
            if (payment.isCompleted()) {
                updateProducts.refreshAccountAfterPayment(payment)
            }
        }
        .subscribeOn(schedulerProvider.ioScheduler)

    /**
     * Uses the device's default zone, so the same model yields different instants on devices set
     * to different zones.
     */
    private fun getExecutionDateTime(transfer: TransferDetailsModel) = ZonedDateTime.of(
        transfer.executionFirstDay.toSystemLocalDate(),
        transfer.executionFirstDayTime,
        ZoneId.systemDefault()
    )

    private fun Payment.isAwaitingMfa() = mfaId != null

    private fun Payment.isCompleted() =
        listOf(PaymentStatus.BOOKED, PaymentStatus.MFA_AUTHORIZED, PaymentStatus.ACCEPTED).contains(status)

    private fun createRecurrence(transfer: TransferDetailsModel) =
        if (transfer.isRecurringTransfer) {
            // The first execution day fills both the first and third positions. A null
            // executionLastDay stays null.
            Recurrence(
                transfer.executionFirstDay.toSystemZonedDateTime(),
                transfer.executionLastDay?.toSystemZonedDateTime(),
                transfer.executionFirstDay.toSystemZonedDateTime(),
                RecurringTransferFrequency.create(transfer.executionFrequency.value)
            )
        } else {
            null
        }

    /**
     * Unlike createRecurrence, the first argument is the full date-time, and the first day alone
     * comes last.
     */
    private fun createRecurringSchedule(transfer: TransferDetailsModel) = SepaTransferRecurrence(
        getExecutionDateTime(transfer),
        RecurringTransferFrequency.create(transfer.executionFrequency.value),
        transfer.executionLastDay?.toSystemZonedDateTime(),
        transfer.executionFirstDay.toSystemZonedDateTime()
    )
}
