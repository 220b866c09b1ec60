/*
 * Drives the transfer summary screen. It builds the summary rows, submits a transfer or a card
 * balance transfer, and runs the payee verification decision. Each outcome becomes a one-shot
 * VerificationState event or a bottom sheet in the view state. Rx chains do the requests and are
 * tied to the view model through addDisposable. Animation changes run as coroutines on
 * viewModelScope and are spaced by lastAnimationTime, which every applied animation change
 * restamps. A submission emits Processing and then either a final event or
 * InitVerificationOfPayee; in the latter case the screen must call confirmDecision while that
 * event is still the current value, because confirmDecision reads the payment back from it.
 */
package transfer.summary

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.banking.support.asLiveData
import app.banking.support.isUnauthorized
import app.base.DisposableViewModel
import app.errors.GenericFailure
import app.feature.toggle.FeatureFlags
import app.log.TrackingDispatcher
import app.payment.PaymentBridge
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.text3.Text
import app.text3.ofValue
import app.transfer.summary.TransferSummaryAnimation
import app.transfer.summary.TransferSummaryViewState
import app.transfer.summary.VopSheet.VopCloseMatchSheet
import app.transfer.summary.VopSheet.VopFraudErrorSheet
import app.transfer.summary.VopSheet.VopNoMatchSheet
import app.transfer.summary.VopSheet.VopNotPossibleSheet
import app.transfer.summary.VopSheet.WarningSheet
import app.transfers.support.hasExecutionOn
import app.transfers.support.hasRecurrence
import card.transfers.CardBalanceTransfer
import card.transfers.PaymentSubmitter
import card.transfers.PaymentVerification
import card.transfers.TransferBankResolver
import com.solvevia.banking.api.card.model.DepositBalanceTransfer
import com.solvevia.banking.api.card.model.PayoutBalanceTransfer
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.payment.model.Creditor
import com.solvevia.banking.api.payment.model.Payment
import com.solvevia.banking.api.payment.model.PaymentStatus
import com.solvevia.banking.api.payment.model.VerificationOfPayee
import com.solvevia.banking.api.payment.model.VerificationOfPayeeCustomerDecision
import com.solvevia.banking.api.payment.model.VerificationOfPayeeResult
import com.solvevia.banking.base.security.authentication.AuthError
import com.solvevia.banking.transfers.domain.TransferSummaryDataMapper
import com.solvevia.banking.transfers.model.TransferAction
import com.solvevia.banking.transfers.model.TransferDetailsModel
import com.solvevia.banking.transfers.model.TransferNavSrc
import com.solvevia.banking.transfers.presentation.summary.model.VopUserDeclinedError
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import payment.formatAmount
import payment.verification.VerificationState
import payment.verification.VerificationState.CancelProcess
import payment.verification.VerificationState.InitVerificationOfPayee

class TransferSummaryViewModel(
    private val transferUseCase: PaymentSubmitter,
    private val creditCardBalanceTransferUseCase: CardBalanceTransfer,
    private val patchVerificationOfPayee: PaymentVerification,
    private val ibanInfoUseCase: TransferBankResolver,
    private val giniService: PaymentBridge,
    private val transferSummaryDataMapper: TransferSummaryDataMapper,
    private val schedulerProvider: SchedulerProvider,
    private val featureToggleService: FeatureFlags,
) : DisposableViewModel() {

    /**
     * Holds the summary rows, button, animation and bottom sheet. Every write goes through update
     * with copy, so fields not named keep their value, including writes made from the io scheduler
     * in resolveIban.
     */
    private val uiState: MutableStateFlow<TransferSummaryViewState> =
        MutableStateFlow(TransferSummaryViewState.create())

    /**
     * Handle for the pending switch to Loading set by scheduleDelayedReset. Disposing it before it
     * fires keeps the animation from flipping to Loading once the payment answer is in or the
     * animation is cancelled.
     */
    private var timerDisposable: io.reactivex.rxjava3.disposables.Disposable? = null
    internal val uiStateFlow: StateFlow<TransferSummaryViewState> = uiState.asStateFlow()
    /**
     * One-shot navigation and result events. The current value also serves as stored state:
     * confirmDecision pulls the payment out of it when it is an InitVerificationOfPayee.
     */
    private val actionEvents = SingleLiveEvent<VerificationState>(VerificationState.Initial)
    val actionEventsLiveData: LiveData<VerificationState> = actionEvents.asLiveData()
    /**
     * Set to true only alongside an Error event for AuthError.MfaBlocked.
     */
    private val mfaBlockedEvents = SingleLiveEvent<Boolean>(false)
    val mfaBlockedEventsFlow: LiveData<Boolean> = mfaBlockedEvents.asLiveData()

    /**
     * Time of the last applied animation change, starting at construction. updateAnimationState
     * waits against it so a shown state stays at least its minimum delay, and
     * calculateRemainingDelay uses it to find the position within the looping success animation.
     */
    private var lastAnimationTime: Long = System.currentTimeMillis()

    /**
     * Gives how long to hold Success: the full duration minus the time elapsed within the current
     * restart cycle. With 3000 ms elapsed, 3000 % 2876 = 124 and the result is 5324 - 124 = 5200.
     * For non-negative elapsed time the result lies between 2449 and 5324 ms.
     */
    private fun calculateRemainingDelay(): Long {
        val elapsedTime = System.currentTimeMillis() - lastAnimationTime
        return TOP_TRANSFER_ANIMATION_DURATION -
            (elapsedTime % TOP_TRANSFER_ANIMATION_DURATION_RESTART)
    }

    /**
     * Shows Success, holds it for calculateRemainingDelay, then clears the animation and runs
     * execute. When the animation is None or already Success, updateAnimationState skips the hold
     * and execute runs at once on the caller's thread.
     */
    fun runWithAnimation(execute: () -> Unit) =
        updateAnimationState(
            0,
            TransferSummaryAnimation.Success,
            calculateRemainingDelay(),
        ) {
            resetAndExecute(execute)
        }

    /**
     * Emits Processing before any request starts. Card transfers split into payout or deposit by
     * action. All other transfers go to submitTransfer, the only path here with the Loading timer
     * and the photo-transfer hand-off.
     */
    fun startTransfer(transfer: TransferDetailsModel, resources: Resources) {
        actionEvents.value = VerificationState.Processing
        if (transfer.isCreditCardTransfer) {
            if (transfer.action == TransferAction.CREDIT_CARD_PAY_OUT) {
                loadPayoutTransfer(transfer)
            } else {
                loadDepositTransfer(transfer, resources)
            }
        } else {
            submitTransfer(transfer, resources)
        }
    }

    /**
     * The deposit result or failure is delivered on the main thread. Success emits
     * CreditCardDepositTransferSuccess without touching the animation.
     */
    private fun loadDepositTransfer(transfer: TransferDetailsModel, context: Resources) = addDisposable(
        creditCardBalanceTransferUseCase.createTransfer(transfer, context)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(::emitDepositBalanceTransfer, ::handleError),
    )

    /**
     * Same shape as the deposit path but for pay-outs, which the use case builds without
     * Resources.
     */
    private fun loadPayoutTransfer(transfer: TransferDetailsModel) = addDisposable(
        creditCardBalanceTransferUseCase.createPayout(transfer)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(::emitPayoutBalanceTransfer, ::handleError),
    )

    /**
     * The use case receives cancelAndInterruptAnimation as a callback. The Loading timer starts on
     * subscribe and is disposed in doFinally, so a reply within 2000 ms never shows Loading.
     * doOnSuccess sits before observeOn, so the photo-transfer hand-off runs on the thread that
     * delivered the payment.
     */
    private fun submitTransfer(transfer: TransferDetailsModel, context: Resources) = addDisposable(
        transferUseCase.submitTransfer(transfer, context, ::cancelAndInterruptAnimation)
            .doOnSubscribe { scheduleDelayedReset() }
            .doFinally { disposeTimer() }
            .doOnSuccess(PhotoTransferHandler(transfer))
            // The payment arrives on a background thread; the action events are set on the main one.
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(::onPaymentConfirmed, ::handleError),
    )

    /**
     * Does nothing when no timer was ever scheduled.
     */
    private fun disposeTimer() {
        timerDisposable?.dispose()
    }

    /**
     * Drops the pending Loading switch and, unless the animation is already None, moves to None
     * with no minimum delay.
     */
    fun cancelAndInterruptAnimation() {
        timerDisposable?.dispose()
        if (uiState.value.animation !is TransferSummaryAnimation.None) {
            updateAnimationState(0, TransferSummaryAnimation.None)
        }
    }

    /**
     * Drops only the bottom sheet, leaving items, button and animation as they are.
     */
    fun clearState() {
        uiState.update { currentState ->
            currentState.copy(transferBottomSheet = null)
        }
    }

    /**
     * Maps the verification result to the customer accepting it. Any result outside the four
     * listed values gives null, which confirmDecision turns into an error.
     */
    private fun mapAcceptedDecision(
        result: VerificationOfPayeeResult,
    ): VerificationOfPayeeCustomerDecision? = when (result) {
        VerificationOfPayeeResult.CLOSE_MATCH -> VerificationOfPayeeCustomerDecision.CLOSE_MATCH_ACCEPTED
        VerificationOfPayeeResult.NO_MATCH -> VerificationOfPayeeCustomerDecision.NO_MATCH_ACCEPTED
        VerificationOfPayeeResult.VERIFICATION_NOT_POSSIBLE -> VerificationOfPayeeCustomerDecision.VERIFICATION_NOT_POSSIBLE_ACCEPTED
        VerificationOfPayeeResult.MATCH -> VerificationOfPayeeCustomerDecision.MATCH_ACCEPTED
        else -> null
    }

    /**
     * Declining has no MATCH case, so declining a matched payee yields null and makes
     * confirmDecision throw.
     */
    private fun mapDeclinedDecision(
        result: VerificationOfPayeeResult,
    ): VerificationOfPayeeCustomerDecision? = when (result) {
        VerificationOfPayeeResult.CLOSE_MATCH -> VerificationOfPayeeCustomerDecision.CLOSE_MATCH_DECLINED
        VerificationOfPayeeResult.NO_MATCH -> VerificationOfPayeeCustomerDecision.NO_MATCH_DECLINED
        VerificationOfPayeeResult.VERIFICATION_NOT_POSSIBLE -> VerificationOfPayeeCustomerDecision.VERIFICATION_NOT_POSSIBLE_DECLINED
        else -> null
    }

    /**
     * Stops the animation once 1000 ms have passed since the last change whenever the payee did
     * not fully match, including when no verification is attached. A MATCH leaves the current
     * animation running.
     */
    private fun showVopMismatchState(payment: Payment) {
        if (payment.verificationOfPayee?.result != VerificationOfPayeeResult.MATCH) {
            updateAnimationState(TRANSFER_STATUS_DISPLAY_DELAY_MS, TransferSummaryAnimation.None)
        }
    }

    /**
     * Clears the animation before running execute, so the follow-up action starts from None.
     */
    private fun resetAndExecute(execute: () -> Unit) {
        updateAnimationState(0, TransferSummaryAnimation.None)
        execute()
    }

    /**
     * Sends the user's answer to the payee check. It needs the current action event to be
     * InitVerificationOfPayee, with a payment whose verification result maps to a decision; any
     * gap throws IllegalStateException via error. withBannerDelay passes 1000 ms to the
     * verification call. shouldRestartProcess makes a declined reply that is neither rejected nor
     * unclear emit RestartProcess.
     */
    fun confirmDecision(
        isAccepted: Boolean,
        withBannerDelay: Boolean = false,
        shouldRestartProcess: Boolean = false,
    ) {
        // The as? cast yields null for any other event, so a call made after a later event
        // replaced InitVerificationOfPayee fails here.
        val payment = when (val events = (actionEvents.value as? InitVerificationOfPayee)) {
            null -> error("verification of payee is missing on a sepa credit transfer")
            else -> events.payment
        } ?: error("verification of payee is missing on a sepa credit transfer")
        val verificationOfPayee = payment.verificationOfPayee
            ?: error("verification of payee is missing on a sepa credit transfer")

        val result = verificationOfPayee.result
            ?: error("verification of payee is missing on a sepa credit transfer")

        // Example: declining a CLOSE_MATCH gives CLOSE_MATCH_DECLINED, while declining a MATCH
        // gives null and throws.
        val customerDecision = when (isAccepted) {
            true -> mapAcceptedDecision(result)
            else -> mapDeclinedDecision(result)
        } ?: error("verification of payee is missing on a sepa credit transfer")

        // The reply is handled on the main thread together with the decision, so
        // handlePaymentStatus can treat an accepted decision differently from a plain status.
        addDisposable(
            patchVerificationOfPayee.verifyPayment(
                payment,
                customerDecision,
                if (withBannerDelay) TRANSFER_STATUS_DISPLAY_DELAY_MS else 0,
            )
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribe(
                    { handlePaymentStatus(it, shouldRestartProcess, customerDecision) },
                    ::handleError,
                ),
        )
    }

    /**
     * Runs the Loading switch on the io scheduler 2000 ms after subscription. The same disposable
     * is kept both in the view model's list and in timerDisposable, so it can also be cancelled on
     * its own.
     */
    private fun scheduleDelayedReset() {
        addDisposable(
            schedulerProvider.ioScheduler.scheduleDirect({
                resetAnimationState()
            }, RESET_BALANCE_TRANSFER_STATE_DELAY_MS, TimeUnit.MILLISECONDS)
                .also {
                    timerDisposable = it
                },
        )
    }

    /**
     * Called from the io scheduler. updateAnimationState only reads state there and launches the
     * actual change on viewModelScope.
     */
    private fun resetAnimationState() {
        updateAnimationState(0, TransferSummaryAnimation.Loading)
    }

    companion object {
        /**
         * Minimum time the previous animation state stays before status-driven changes; also the
         * optional wait passed to verifyPayment.
         */
        private const val TRANSFER_STATUS_DISPLAY_DELAY_MS = 1000L
        /**
         * Delay after subscription before a running submission switches to the Loading animation.
         */
        private const val RESET_BALANCE_TRANSFER_STATE_DELAY_MS = 2000L
        private const val TOP_TRANSFER_ANIMATION_DURATION = 5324L
        private const val TOP_TRANSFER_ANIMATION_DURATION_RESTART = 2876L
        /**
         * Message code that, on an unscheduled instant transfer, leads to the VopFraudErrorSheet
         * instead of an error event.
         */
        private const val INSTANT_PAYMENT_FRAUD_MESSAGE_CODE = "exception.sepaCreditTransfer.rejected"
    }

    private fun emitDepositBalanceTransfer(transfer: DepositBalanceTransfer) {
        actionEvents.value = VerificationState.CreditCardDepositTransferSuccess(transfer)
    }

    private fun emitPayoutBalanceTransfer(transfer: PayoutBalanceTransfer) {
        actionEvents.value = VerificationState.CreditCardPayoutTransferSuccess(transfer)
    }

    /**
     * Waits until the previous animation state has shown for 1000 ms, switches to None and only
     * then emits the error event. If the animation is already None, the event goes out at once
     * with no wait.
     */
    private fun handleError(error: Throwable) {
        updateAnimationState(TRANSFER_STATUS_DISPLAY_DELAY_MS, TransferSummaryAnimation.None) {
            handleErrorEvent(error)
        }
    }

    /**
     * Every error is tracked first. A declined payee check cancels, an SDK cancel returns to
     * Initial, and a block carries its end time. Unauthorized errors emit nothing, so actionEvents
     * keeps its last value. Everything else becomes Error, and MFA blocks also raise
     * mfaBlockedEvents.
     */
    private fun handleErrorEvent(error: Throwable) {
        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(error = error))
        when {
            error is VopUserDeclinedError -> actionEvents.value = CancelProcess
            error is AuthError.SdkTransactionCanceled -> actionEvents.value = VerificationState.Initial
            error is AuthError.UserBlocked -> actionEvents.value = VerificationState.Blocked(error.until)
            error.isUnauthorized() -> {}
            else -> {
                actionEvents.value = VerificationState.Error(error)
                if (error is AuthError.MfaBlocked) {
                    mfaBlockedEvents.value = true
                }
            }
        }
    }

    /**
     * Branch order decides the outcome. Unclear and rejected statuses win even over an accepted
     * decision; next, any accepted decision counts as success whatever the status; then the
     * restart flag; then ACCEPTED or BOOKED. Anything else returns to Initial after the animation
     * settles. For example, an accepted NO_MATCH answered with a status other than
     * SETTLEMENT_UNCLEAR or REJECTED still emits PaymentSuccess.
     */
    private fun handlePaymentStatus(
        payment: Payment,
        showWarningForPaymentMismatch: Boolean = false,
        customerDecision: VerificationOfPayeeCustomerDecision? = null,
    ) {
        when {
            // Unclear settlement shows a WarningSheet once the animation has stopped, instead of a
            // success or error event.
            payment.status == PaymentStatus.SETTLEMENT_UNCLEAR -> {
                updateAnimationState(TRANSFER_STATUS_DISPLAY_DELAY_MS, TransferSummaryAnimation.None) {
                    updatePaymentRejection(payment)
                }
            }

            payment.status == PaymentStatus.REJECTED -> {
                val messages = payment.messages
                // Only unscheduled instant transfers rejected with this message code get a bottom sheet
                if (payment.isInstantCreditTransfer != true ||
                    messages?.any { it.code == INSTANT_PAYMENT_FRAUD_MESSAGE_CODE } != true ||
                    (payment.hasExecutionOn() || payment.hasRecurrence())
                ) {
                    val message = payment.messages?.firstOrNull()
                    // A rejection whose first message has no detail falls back to GenericFailure;
                    // otherwise the detail text becomes the error message.
                    val error = if (message == null || message.detail == null) null else Throwable(message.detail)
                    handleError(error ?: GenericFailure())
                } else {
                    updatePaymentRejection(payment)
                }
            }

            // A null decision, as from a first submission, matches none of these and falls
            // through.
            customerDecision in listOf(
                VerificationOfPayeeCustomerDecision.MATCH_ACCEPTED,
                VerificationOfPayeeCustomerDecision.CLOSE_MATCH_ACCEPTED,
                VerificationOfPayeeCustomerDecision.NO_MATCH_ACCEPTED,
                VerificationOfPayeeCustomerDecision.VERIFICATION_NOT_POSSIBLE_ACCEPTED,
            ) -> {
                emitPaymentSuccess(payment)
            }

            // Reached only for declined or missing decisions. With the flag set, RestartProcess is
            // emitted once the animation has stopped.
            showWarningForPaymentMismatch -> {
                updateAnimationState(TRANSFER_STATUS_DISPLAY_DELAY_MS, TransferSummaryAnimation.None) {
                    emitRestartProcess()
                }
            }

            payment.status == PaymentStatus.ACCEPTED || payment.status == PaymentStatus.BOOKED -> {
                emitPaymentSuccess(payment)
            }

            else -> {
                // Other statuses without an accepted decision end quietly: the screen returns to
                // Initial after the animation stops.
                updateAnimationState(TRANSFER_STATUS_DISPLAY_DELAY_MS, TransferSummaryAnimation.None) {
                    emitCompletedAction()
                }
            }
        }
    }

    private fun emitRestartProcess() {
        actionEvents.value = VerificationState.RestartProcess
    }

    private fun emitCompletedAction() {
        actionEvents.value = VerificationState.Initial
    }

    /**
     * The third value is set only for instant transfers with at least one message. It is built
     * from the first message as title, a full stop, a line break and the detail, so title T with
     * detail D gives T. then a new line then D. Scheduled execution is flagged through
     * hasExecutionOn.
     */
    private fun emitPaymentSuccess(payment: Payment) {
        actionEvents.value = VerificationState.PaymentSuccess(
            payment.hasExecutionOn(),
            payment.amount,
            payment.takeIf { it.isInstantCreditTransfer == true }
                ?.messages
                ?.firstOrNull()
                ?.let { "${it.title}.\n${it.detail}" },
        )
    }

    /**
     * Shared end of a new submission and of an edit. The animation is stopped first for any result
     * other than MATCH. A payment without verification goes straight to status handling. One with
     * verification is parked in actionEvents so the screen can ask the user and call
     * confirmDecision.
     */
    private fun onPaymentConfirmed(payment: Payment) {
        showVopMismatchState(payment)
        if (payment.verificationOfPayee == null) {
            handlePaymentStatus(payment)
        } else {
            actionEvents.value = InitVerificationOfPayee(payment)
        }
    }

    /**
     * Rx Consumer hooked into doOnSuccess. It forwards the payment to the payment bridge only when
     * the transfer came from the photo transfer source; payments from other sources pass through
     * untouched.
     */
    private inner class PhotoTransferHandler(
        private val transfer: TransferDetailsModel,
    ) : io.reactivex.rxjava3.functions.Consumer<Payment> {
        fun handlePhotoPayment(payment: Payment) {
            if (transfer.navSrc == TransferNavSrc.PHOTO_TRANSFER) sendToGini(payment)
        }

        override fun accept(t: Payment) = handlePhotoPayment(t)
    }

    /**
     * Central switch for the animation field. It skips the change and calls onFinished at once, on
     * the caller's thread, when asked for the state already shown or for Success while the
     * animation is None. Otherwise a coroutine polls every 100 ms until more than minimumDelay has
     * passed since the last change, sets the new state, restamps lastAnimationTime, holds for
     * holdDelay and then calls onFinished. Example: minimumDelay 1000 with the last change 350 ms
     * ago sets the state after about 700 ms of polling.
     */
    private fun updateAnimationState(
        minimumDelay: Long,
        newAnimation: TransferSummaryAnimation,
        holdDelay: Long = 0L,
        onFinished: () -> Unit = ::noOpAction,
    ) {
        // && binds tighter than ||, so this reads as (Success over None) or (no change).
        val shouldExecute = (newAnimation is TransferSummaryAnimation.Success) &&
            (uiState.value.animation is TransferSummaryAnimation.None) ||
            newAnimation == uiState.value.animation

        if (shouldExecute) {
            onFinished()
            return
        }

        viewModelScope.launch {
            while (System.currentTimeMillis() - lastAnimationTime <= minimumDelay) {
                delay(100)
            }

            uiState.update { currentState ->
                currentState.copy(animation = newAnimation)
            }

            // Restamped after the update, so the next minimum delay counts from when this state
            // appeared, not from when it was requested.
            lastAnimationTime = System.currentTimeMillis()
            delay(holdDelay)
            onFinished()
        }
    }

    private fun noOpAction() {}

    /**
     * Resolves the bank name first when the transfer has a creditor number. resolveIban returns
     * Unit, so the ?: branch runs only when creditorNumber is null.
     */
    fun loadCreditorDetails(transfer: TransferDetailsModel, resources: Resources) {
        transfer.creditorNumber?.let { resolveIban(transfer, resources, it) }
            ?: updateSummaryItems(transfer, resources)
    }

    /**
     * There is no observeOn here, so the summary is rebuilt on the io scheduler. A failed lookup
     * is tracked and the summary is still built from the unresolved transfer, so the screen still
     * gets its rows.
     */
    private fun resolveIban(transfer: TransferDetailsModel, context: Resources, iban: String) {
        addDisposable(
            ibanInfoUseCase.resolveBankName(transfer, Iban(iban))
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(
                    { updateSummaryItems(it, context) },
                    {
                        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(error = it))
                        updateSummaryItems(transfer, context)
                    },
                ),
        )
    }

    /**
     * Replaces items and button together from the mapper's result, which also takes the feature
     * flags into account. Animation and bottom sheet are left untouched.
     */
    private fun updateSummaryItems(transfer: TransferDetailsModel, context: Resources) {
        val summary = transferSummaryDataMapper.createSummaryItems(
            transfer = transfer,
            resources = context,
            featureToggleService = featureToggleService,
        )
        uiState.update { currentState ->
            currentState.copy(
                items = summary.items,
                button = summary.button,
            )
        }
    }

    /**
     * Edits an existing transfer and rejoins the same confirmation path as submitTransfer. It does
     * so without the Loading timer, the cancel callback or the photo-transfer hand-off.
     */
    fun submitPaymentTransfer(transfer: TransferDetailsModel, resources: Resources) {
        actionEvents.value = VerificationState.Processing
        addDisposable(
            transferUseCase.editTransfer(transfer, resources)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribe(::onPaymentConfirmed, ::handleError),
        )
    }

    /**
     * Builds the bottom sheet for an unclear or rejected payment; any other status yields null and
     * clears an open sheet. Rejections also track the first message's detail as an Exception
     * before the sheet is set.
     */
    private fun updatePaymentRejection(payment: Payment) {
        if (payment.status == PaymentStatus.REJECTED) {
            payment.messages?.firstOrNull()?.detail?.let { errorCode ->
                TrackingDispatcher.track(
                    TrackingDispatcher.ErrorEvent(
                        error = Exception(errorCode),
                    ),
                )
            }
        }

        val sheet = when (payment.status) {
            PaymentStatus.SETTLEMENT_UNCLEAR ->
                WarningSheet(
                    amount = payment.amount.formatAmount(),
                    recipientName = payment.creditor.name,
                )

            PaymentStatus.REJECTED ->
                VopFraudErrorSheet(
                    amount = payment.amount.formatAmount(),
                    recipientName = payment.creditor.name,
                    errorTitle = payment.messages?.firstOrNull()?.title,
                    errorMessage = payment.messages?.firstOrNull()?.detail,
                )

            else -> null
        }

        uiState.update { currentState ->
            currentState.copy(transferBottomSheet = sheet)
        }
    }

    /**
     * Hands the creditor name, purpose, IBAN, amount, currency and instant flag to the payment
     * bridge; the BIC is passed as null when the account has none.
     */
    private fun sendToGini(payment: Payment) {
        giniService.submitPayment(
            recipient = payment.creditor.name,
            purpose = payment.description,
            iban = payment.creditor.account.iban.value,
            bic = payment.creditor.account.bic?.value,
            amount = payment.amount.value,
            currency = payment.amount.currencyCode.value,
            instantPayment = payment.isInstantCreditTransfer,
        )
    }

    /**
     * Chooses the verification sheet from the result. CLOSE_MATCH shows the entered name, the
     * proposed name (empty text when none was returned) and the IBAN. NO_MATCH and
     * VERIFICATION_NOT_POSSIBLE get their fixed sheets. MATCH, any other result or a missing
     * verification clear the sheet.
     */
    fun updateVopResult(
        creditor: Creditor,
        verificationOfPayee: VerificationOfPayee?,
    ) {
        val sheet = verificationOfPayee?.result?.let {
            when (it) {
                VerificationOfPayeeResult.CLOSE_MATCH -> {
                    VopCloseMatchSheet(
                        recipientName = ofValue(creditor.name),
                        proposedRecipientName = verificationOfPayee.correctCreditorName?.let {
                            Text.Value(
                                it,
                            )
                        } ?: Text.empty(),
                        iban = Text.Value(creditor.account.iban.value),
                    )
                }

                VerificationOfPayeeResult.NO_MATCH ->
                    VopNoMatchSheet()

                VerificationOfPayeeResult.VERIFICATION_NOT_POSSIBLE ->
                    VopNotPossibleSheet()

                else -> null
            }
        }

        uiState.update { currentState ->
            currentState.copy(transferBottomSheet = sheet)
        }
    }
}
