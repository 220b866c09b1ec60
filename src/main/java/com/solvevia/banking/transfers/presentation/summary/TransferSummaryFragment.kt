/*
 * Drives the transfer summary screen: it renders a Compose summary, turns the user's `VopAction`
 * taps into changes on the shared transfer model or calls on the screen view model, and reacts to
 * the verification states that come back. `transferViewModel.transferModel` is the state the whole
 * screen shares. Handlers replace it with edited copies, and `screenViewModel` reads it to load
 * creditor details, start or submit a transfer and drive verification of payee. Navigation results
 * from the date-time picker and template screens arrive through listeners registered in
 * `onPostViewsReady`. Each emission of the transfer model observable reloads the creditor details.
 */
package com.solvevia.banking.transfers.presentation.summary

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvevia.banking.api.account.model.Creditor
import com.solvevia.banking.api.account.model.CreditorAccount
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.payment.model.VerificationOfPayee
import com.solvevia.banking.api.payment.model.VerificationOfPayeeResult
import com.solvevia.banking.base.security.authentication.AuthError
import com.solvevia.banking.transfers.domain.RecurringFrequency
import com.solvevia.banking.transfers.domain.TransferTemplateCreationDTO
import com.solvevia.banking.transfers.domain.TransferTemplateResult
import com.solvevia.banking.transfers.model.TransferAction
import com.solvevia.banking.transfers.model.TransferDetailsModel
import com.solvevia.banking.transfers.model.TransferEditMode
import com.solvevia.banking.transfers.model.TransferExecutionDateType
import com.solvevia.banking.transfers.presentation.datetimepicker.TransferDateTimePickerState
import app.customtabs.CustomTabsLauncher
import app.dialog.DialogDto
import app.dialog.PickerDialogs
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.time.LocalTime
import java.time.temporal.ChronoUnit
import logging.Logger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.R
import app.screen.composeIntoFragment
import app.snackbar.AppSnackbar
import app.transfer.summary.VopAction
import transfers.summary.view.TransferSummaryScreen
import app.banking.support.copyToClipboard
import app.banking.support.inThreeDaysStartMillis
import app.banking.support.observeNonNull
import app.banking.support.toSystemZonedDateTime
import app.banking.support.toZonedLocalDate
import app.banking.support.tomorrowStartMillis
import app.text3.resolveString
import app.tracking5.TrackingKey
import app.tracking5.TransferTracker
import app.transfer.edit.BaseTransferFragment
import transfer.summary.TransferSummaryViewModel
import payment.verification.VerificationState

/**
 * Hosts the summary step of the transfer flow, using the transfer view model inherited from
 * `BaseTransferFragment` together with its own `screenViewModel`.
 */
class TransferSummaryFragment : BaseTransferFragment() {

    companion object {}

    private val tracker: TransferTracker by inject()
    private val linkOpener: CustomTabsLauncher by inject()

    /**
     * Koin provides this view model scoped to this fragment. It holds the Compose UI state and
     * runs start, submit and verification-of-payee decisions.
     */
    val screenViewModel: TransferSummaryViewModel by viewModel()

    /**
     * Returns `tomorrowStartMillis()` for instant payments and `inThreeDaysStartMillis()`
     * otherwise. It is used both as the earliest moment offered by the instant-payment date-time
     * picker and as the first day restored on picker reset.
     */
    private fun resolveExecutionTime(model: TransferDetailsModel): Long =
        if (model.isInstantPayment) tomorrowStartMillis() else inThreeDaysStartMillis()

    /**
     * Registers the observers and navigation-result listeners. The state branches below react only
     * to values emitted after these registrations.
     */
    override fun onPostViewsReady() {

        // Maps each verification state to a screen reaction. Success states show the success
        // handling, cancel and blocked only drop the loading indicator, and errors go to the
        // failure flow.
        observeNonNull(screenViewModel.actionEventsLiveData) { status ->
            when (status) {
                is VerificationState.Initial -> closeScreen()
                is VerificationState.Processing -> showLoading()
                is VerificationState.PaymentSuccess -> onScheduledSucceeded(status.isScheduled, status.amount, status.message)
                is VerificationState.CreditCardDepositTransferSuccess ->
                    onTransactionSucceeded(status.creditCardBalanceTransfer.amount)
                is VerificationState.CreditCardPayoutTransferSuccess ->
                    onTransactionSucceeded(status.creditCardBalanceTransfer.amount)
                is VerificationState.CancelProcess -> hideLoading()
                is VerificationState.Blocked -> hideLoading()
                is VerificationState.Error -> when (status.cause) {
                    // A blocked multi-factor authentication closes the screen instead of showing a
                    // transfer failure.
                    AuthError.MfaBlocked -> closeScreen()
                    else -> onTransactionFailed(status.cause)
                }
                is VerificationState.InitVerificationOfPayee ->
                    handleVerificationOfPayee(status.payment.creditor, status.payment.verificationOfPayee)
                // Runs `startTransfer` again with the current transfer model, which may already
                // hold edits such as a corrected creditor name.
                VerificationState.RestartProcess -> screenViewModel.startTransfer(
                    transfer = transferViewModel.transferModel,
                    resources = resources,
                )
            }
        }

        // For a recurring transfer, a false flag opens the last-date edit dialog. In every other
        // case it opens the execution date picker.
        observeNonNull(transferViewModel.getRecurringFirstDateLiveData()) { set ->
            if (transferViewModel.transferModel.isRecurringTransfer && !set) {
                openLastDatePicker()
            } else {
                openDatePicker()
            }
        }

        // Navigates back only when the flow emits true. False values are ignored.
        observeNonNull(screenViewModel.mfaBlockedEventsFlow) { shouldClose ->
            if (shouldClose) openPaymentOptions()
        }

        listenForTemplateCreated()
        listenForDateTimePicker()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = composeIntoFragment {

        // State is collected with lifecycle awareness, so the screen stops collecting while the
        // fragment is below its active state.
        val state by screenViewModel.uiStateFlow.collectAsStateWithLifecycle()
        // Defaults to false until the LiveData emits, so the button starts enabled.
        val isBusy by transferViewModel.getLoadingLiveData().observeAsState(false)

        // While the state has an animation the toolbar shows the sending title; otherwise the
        // title comes from the transfer action.
        val title = if (state.hasAnimation()) {
            getString(R.string.transfer_sending_title)
        } else {
            getScreenTitle()
        }

        TransferSummaryScreen(
            title = title,
            buttonEnabled = !isBusy,
            state = state,
            onAction = ::onAction,
            onToolbarNavigateBack = ::navigateBack,
        )
    }


    /**
     * Only `EDIT_SCHEDULED_TRANSFER` gets a distinct title, split into standing-order and one-off
     * scheduled variants. Every other action uses the generic summary title.
     */
    private fun getScreenTitle(): String {
        return if (transferViewModel.transferModel.action == TransferAction.EDIT_SCHEDULED_TRANSFER) {
            getString(
                if (transferViewModel.transferModel.isRecurringTransfer) {
                    R.string.transfer_edit_standing_order_title
                } else {
                    R.string.transfer_edit_scheduled_title
                }
            )
        } else {
            getString(R.string.transfer_summary_title)
        }
    }

    /**
     * Each emission of the transfer model reloads creditor details on the main thread. Because an
     * Rx error ends the subscription, the error is logged and later emissions are no longer
     * received.
     */
    override fun addDisposables(disposable: CompositeDisposable) {
        disposable.add(
            transferViewModel.getTransferModelObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { transferDetail ->
                        screenViewModel.loadCreditorDetails(transferDetail, resources)
                    },
                    Logger::error
                )
        )
    }

    /**
     * =====================================
     * UI LOGIC
     * =====================================
     */
    private fun openDatePicker() {
        // The picker result goes to `updateExecutionDate`. The preselected date is
        // `executionFirstDay` for recurring transfers and the nullable `executionOn` otherwise.
        PickerDialogs.showDatePicker(
            fragmentManager = requireActivity().supportFragmentManager,
            tag = "picker",
            dialogDTO = DialogDto(
                titleResource = R.string.execution_date_picker_title,
                listenerPositiveDate = { updateExecutionDate(it) },
            ),
            date = with(transferViewModel.transferModel) {
                if (isRecurringTransfer) {
                    executionFirstDay.toZonedLocalDate()
                } else {
                    executionOn?.toZonedLocalDate()
                }
            }
        )
    }

    private fun openPaymentOptions() {
        // Used when the MFA-blocked flow emits true, this leaves the summary through the back
        // direction.
        navigate(TransferSummaryDirections.toNavigateBack())
    }

    private fun listenForDateTimePicker() {
        // Results are delivered under the key "TRANSFER_DATE_TIME_PICKER" to this destination, so
        // the picker must publish with the same key.
        observeNavigationResult<TransferDateTimePickerState>(
            destinationId = R.id.transferSummaryFragment,
            key = "TRANSFER_DATE_TIME_PICKER",
        ) { result: TransferDateTimePickerState ->
            when (result) {
                is TransferDateTimePickerState.TimePickerDataState -> {
                    // Stores the picked date as epoch millis and the picked time separately. It
                    // also marks the schedule as user-updated so later toggles know a custom time
                    // was set.
                    transferViewModel.transferModel = transferViewModel.transferModel.copy(
                        isUpdatedDateAndTime = true,
                        executionFirstDay = result.date.toInstant().toEpochMilli(),
                        executionFirstDayTime = result.time
                    )
                    // Creditor details are reloaded explicitly so the summary reflects the new
                    // schedule right away.
                    screenViewModel.loadCreditorDetails(transferViewModel.transferModel, resources)
                }
                TransferDateTimePickerState.TimePickerResetState -> {
                    // Reset restores the default first day and clears `executionOn`. It also sets
                    // the time to now truncated to minutes, so 14:37:52 becomes 14:37.
                    val nextWorkingDay = resolveExecutionTime(transferViewModel.transferModel)
                    transferViewModel.transferModel = transferViewModel.transferModel.copy(
                        executionOn = null,
                        isUpdatedDateAndTime = false,
                        executionFirstDay = nextWorkingDay,
                        executionFirstDayTime = LocalTime.now().truncatedTo(ChronoUnit.MINUTES)
                    )
                    screenViewModel.loadCreditorDetails(transferViewModel.transferModel, resources)
                }
            }
        }
    }

    private fun listenForTemplateCreated() {
        // Only a successful template result shows a snackbar. Every other result is ignored.
        observeNavigationResult<TransferTemplateResult>(
            destinationId = R.id.transferSummaryFragment,
            key = "transfer_template_created",
        ) {
            when (it) {
                is TransferTemplateResult.TransferTemplateResultSuccessDTO -> {
                    showMessage(getString(R.string.template_created_message), AppSnackbar.Style.SUCCESS)
                }
                else -> {}
            }
        }
    }


    /**
     * =====================================
     * VIEWMODEL OBSERVERS
     * =====================================
     */
    private fun handleVerificationOfPayee(
        creditor: com.solvevia.banking.api.payment.model.Creditor,
        verificationOfPayee: VerificationOfPayee?
    ) {
        // Three cases: a MATCH result confirms automatically, a present verification with no
        // result aborts, and anything else, including a null verification or a non-matching
        // result, is handed to `updateVopResult` to be shown.
        when {
            // With an animation running, the confirmation waits inside `runWithAnimation`. Without
            // one, a snackbar confirms the match and the decision is sent with a banner delay.
            verificationOfPayee?.result == VerificationOfPayeeResult.MATCH -> {
                if (screenViewModel.uiStateFlow.value.hasAnimation()) {
                    screenViewModel.runWithAnimation {
                        screenViewModel.confirmDecision(
                            isAccepted = true,
                        )
                    }
                } else {
                    showMessage(getString(R.string.payee_verified_message), AppSnackbar.Style.SUCCESS)
                    screenViewModel.confirmDecision(
                        isAccepted = true,
                        withBannerDelay = true,
                    )
                }
            }
            // A verification object without a result is treated as a failed check. The animation
            // is interrupted and the state cleared before the screen closes, so no stale state
            // remains on return.
            verificationOfPayee != null && verificationOfPayee.result == null -> {
                showMessage(getString(R.string.payee_verification_failed_message), AppSnackbar.Style.ERROR)
                screenViewModel.cancelAndInterruptAnimation()
                screenViewModel.clearState()
                closeScreen()
            }
            else ->
                screenViewModel.updateVopResult(creditor, verificationOfPayee)
        }
    }


    /**
     * =====================================
     * USER ACTIONS
     * =====================================
     */
    internal fun onAction(action: VopAction) { when (action) {
        // A create tap logs tracking first, then starts the full transfer, which can pass through
        // payee verification.
        VopAction.ButtonCreate -> {
            tracker.trackKey(TrackingKey.accountTransferIbanEntered)
            tracker.trackTransferDetails(transferViewModel.transferModel)
            screenViewModel.startTransfer(transferViewModel.transferModel, resources)
        }
        // An update tap submits the payment transfer directly with the current model, without
        // going through `startTransfer`.
        VopAction.ButtonUpdate -> {
            tracker.trackTransferDetails(transferViewModel.transferModel)
            screenViewModel.submitPaymentTransfer(
                transferViewModel.transferModel,
                resources,
            )
        }
        VopAction.EditAmount -> {
            navigate(
                TransferSummaryDirections.toTransferEditDialog(
                    editMode = TransferEditMode.EDIT_AMOUNT,
                )
            )
        }
        VopAction.EditCreditor -> {
            navigate(
                TransferSummaryDirections.toTransferEditDialog(
                    editMode = TransferEditMode.EDIT_CREDITOR,
                )
            )
        }
        // Creditor edits that are not allowed show an explanatory dialog instead of the edit
        // screen.
        VopAction.EditCreditorForbiddenInfo -> {
            showInfoDialog()
        }
        VopAction.EditCustomerReference -> {
            tracker.trackKey(TrackingKey.accountTransferCustomerReferenceEditClicked)
            navigate(
                TransferSummaryDirections.toTransferEditDialog(
                    editMode = TransferEditMode.EDIT_CUSTOMER_REFERENCE,
                )
            )
        }
        VopAction.EditDebtor -> {
            navigate(TransferSummaryDirections.toSelectDebtorAccount())
        }
        VopAction.EditDescription -> {
            navigate(
                TransferSummaryDirections.toTransferEditDialog(
                    editMode = TransferEditMode.EDIT_DESCRIPTION,
                )
            )
        }
        // An already set execution date opens the execution date screen in `NONE` mode. With no
        // date, the date picker opens directly.
        VopAction.EditExecutionOn -> {
            val date = transferViewModel.transferModel.executionOn

            if (date != null) {
                navigate(TransferSummaryDirections.toTransferExecutionDate(TransferExecutionDateType.NONE))
            } else {
                openDatePicker()
            }
        }
        VopAction.EditFirstExecutionDate -> {
            navigate(
                TransferSummaryDirections.toTransferExecutionDate(
                    executionDateType = TransferExecutionDateType.IS_RECURRING_TRANSFER_FIRST_DATE,
                )
            )
        }
        VopAction.EditFrequency -> {
            navigate(
                TransferSummaryDirections.toTransferExecutionFrequency(
                    frequency = transferViewModel.transferModel.executionFrequency,
                )
            )
        }
        // Same split for the last recurring date: a set value opens the execution date screen, and
        // a missing one opens the last-date edit dialog.
        VopAction.EditLastExecutionDate -> {
            val date = transferViewModel.transferModel.executionLastDay

            if (date != null) {
                navigate(TransferSummaryDirections.toTransferExecutionDate(TransferExecutionDateType.IS_RECURRING_TRANSFER_LAST_DATE))
            } else {
                openLastDatePicker()
            }
        }
        // Instant payments pick date and time together in a dedicated picker.
        VopAction.EditExecutionDateInstantPayment ->
            openRecurrencePicker()
        VopAction.SaveAsTemplate -> {
            createTemplate()
        }
        is VopAction.ToggleStandingOrderSwitch -> {
            // Toggling a standing order resets the schedule. It clears the one-off and last dates,
            // sets a monthly frequency, and recomputes the first day from the current
            // instant-payment flag.
            tracker.trackStandingToggle(action.newState)

            transferViewModel.transferModel = transferViewModel.transferModel.copy(
                executionOn = null,
                isRecurringTransfer = action.newState,
                isUpdatedDateAndTime = false,
                executionLastDay = null,
                executionFrequency = RecurringFrequency.MONTHLY,
                executionFirstDay = resolveExecutionDay(
                    transferViewModel.transferModel,
                    transferViewModel.transferModel.isInstantPayment
                ),
                executionFirstDayTime = LocalTime.now().truncatedTo(ChronoUnit.MINUTES)
            )
        }
        is VopAction.ToggleInstantPaymentSwitch -> {
            // Unlike the standing-order toggle, this passes the new switch state to
            // `resolveExecutionDay`, so the first day follows the payment type just selected.
            // Frequency is left unchanged.
            transferViewModel.transferModel = transferViewModel.transferModel.copy(
                executionOn = null,
                isInstantPayment = action.newState,
                isUpdatedDateAndTime = false,
                executionLastDay = null,
                executionFirstDay = resolveExecutionDay(
                    transferViewModel.transferModel,
                    action.newState
                ),

                executionFirstDayTime = LocalTime.now().truncatedTo(ChronoUnit.MINUTES)
            )
        }
        is VopAction.CopyValue -> {
            // The value is resolved against resources before copying, so the clipboard receives
            // the displayed text.
            requireContext().copyToClipboard(action.value.resolveString(resources))
        }
        is VopAction.OpenLink -> {
            // The link comes from a string resource and opens through the injected custom tabs
            // launcher.
            linkOpener.launchUrl(
                context = requireContext(),
                uri = Uri.parse(getString(action.linkRes)),
            )
        }


        /**
         * FORCED SEPA TRANSFER
         */
        VopAction.ForceRegularTransfer -> {
            // Falls back to a regular transfer by turning instant payment off and marking it
            // unavailable, then clears the screen state and closes the summary.
            transferViewModel.transferModel = transferViewModel.transferModel.copy(
                isInstantPayment = false,
                isInstantPaymentEnabled = false,
            )
            screenViewModel.clearState()
            closeScreen()
        }
        /**
         * FINISH AND CLOSE PROCESS
         */
        VopAction.ExitTransferFlow -> {
            // Clears the state before leaving so a later entry starts fresh.
            screenViewModel.clearState()
            closeTransferFlow()
        }
        /**
         * VOP RESPONSE
         */
        is VopAction.ApplyCloseMatchSuggestion -> {
            // Writes the suggested name into both `creditorName` and `correctedCreditorName`. It
            // then declines the current decision with a restart request so the transfer runs again
            // under the new name.
            transferViewModel.transferModel = transferViewModel.transferModel.copy(
                creditorName = action.correctedCreditorName,
                correctedCreditorName = action.correctedCreditorName,
            )
            screenViewModel.clearState()
            screenViewModel.confirmDecision(
                isAccepted = false,
                shouldRestartProcess = true,
            )
        }
        // Sends an accept decision, so the transfer goes ahead despite the verification result.
        VopAction.AcceptVopAndTransferAnyway -> {
            screenViewModel.clearState()
            screenViewModel.confirmDecision(
                isAccepted = true,
            )
        }
        is VopAction.DeclineVopAndCloseBottomSheet -> {
            // Sends a decline decision, so the transfer does not go ahead.
            screenViewModel.clearState()
            screenViewModel.confirmDecision(
                isAccepted = false,
            )
        }
    } }

    /**
     * Non-recurring transfers store the date as `executionOn`. For recurring ones, a changed first
     * day also clears the last day, and picking the same day keeps the existing model instance.
     */
    private fun updateExecutionDate(date: Long) {
        tracker.trackKey(TrackingKey.accountTransferExecutionEntered)
        transferViewModel.apply {
            transferModel =
                if (!transferModel.isRecurringTransfer) {
                    transferModel.copy(executionOn = date)
                } else if (transferModel.executionFirstDay != date) {
                    transferModel.copy(executionFirstDay = date, executionLastDay = null)
                } else {
                    transferModel
                }
        }
    }

    /**
     * Builds the template from the current model. A present amount is wrapped as EUR, a missing
     * creditor name becomes empty, and a missing creditor number becomes an empty IBAN value.
     */
    private fun createTemplate() = with(transferViewModel.transferModel) {
        navigate(
            TransferSummaryDirections.toTransferTemplate(
                TransferTemplateCreationDTO(
                    amount = amount?.let { Amount(it, CurrencyCode.EUR) },
                    creditor = Creditor(
                        name = creditorName?.resolveString(resources).orEmpty(),
                        creditorAccount = CreditorAccount(
                            Iban(creditorNumber ?: ""),
                            creditorBankName
                        )
                    ),
                    description = description,
                    customerReference = customerReference,
                )
            )
        )
    }

    /**
     * A message-only alert dialog, shown for the forbidden creditor-edit action.
     */
    private fun showInfoDialog() {
        PickerDialogs.showAlertDialog(
            context = requireContext(),
            dialogDTO = DialogDto(
                messageResource = R.string.creditor_edit_not_allowed_info,
            )
        )
    }

    /**
     * Adjusts the first day to the payment type by exact comparison. Example: switching to instant
     * when the first day equals `inThreeDaysStartMillis()` moves it to `tomorrowStartMillis()`.
     * Switching off instant when the first day is earlier than the three-days start moves it up to
     * that start. Any other value is kept.
     */
    private fun resolveExecutionDay(model: TransferDetailsModel, inInstant: Boolean): Long {
        return when {
            inInstant && model.executionFirstDay == inThreeDaysStartMillis() -> tomorrowStartMillis()
            !inInstant && model.executionFirstDay < inThreeDaysStartMillis() -> inThreeDaysStartMillis()
            else -> model.executionFirstDay
        }
    }

    /**
     * This does not open a picker dialog; it navigates to the edit dialog in last-execution-date
     * mode.
     */
    private fun openLastDatePicker() {
        navigate(
            TransferSummaryDirections.toTransferEditDialog(
                editMode = TransferEditMode.EDIT_LAST_EXECUTION_DATE
            )
        )
    }

    /**
     * The earliest allowed moment and the current first day are converted from millis to zoned
     * date-times. The stored time and recurring flag are passed so the picker opens on the current
     * schedule.
     */
    private fun openRecurrencePicker() {
        navigate(
            TransferSummaryDirections.toInstantPaymentDateTimePicker(
                earliestDateTime = resolveExecutionTime(transferViewModel.transferModel)
                    .toSystemZonedDateTime(),
                currentDate = transferViewModel.transferModel.executionFirstDay
                    .toSystemZonedDateTime(),
                currentTime = transferViewModel.transferModel.executionFirstDayTime,
                isRecurringTransfer = transferViewModel.transferModel.isRecurringTransfer,
            )
        )
    }
}
