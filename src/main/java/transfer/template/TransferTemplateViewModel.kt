/*
 * Holds the template editor's screen state in one MutableStateFlow that field edits, toggles, IBAN
 * lookups and save calls all update, and exposes it read-only to the UI. Each IBAN edit is pushed
 * into a BehaviorSubject, which runs a bank lookup and writes the bank name or an IBAN error back
 * into the state. submit validates the snapshot, then creates or updates the template depending on
 * whether the initial template has an id. Save outcomes are sent once as success or error results,
 * and when creating, the existing templates are counted first to show a limit alert.
 */
package transfer.template

import androidx.lifecycle.LiveData
import app.banking.support.asLiveData
import app.banking.support.nullIfEmpty
import app.banking.support.parseDecimal
import app.base.DisposableViewModel
import app.log.TrackingDispatcher
import app.payment2.PaymentServiceProvider
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.transfers.support.IbanValidator
import app.transfers.templateeditor.EditorField
import app.transfers.templateeditor.ToggleItem
import app.transfers.templateeditor.UiState
import com.solvevia.banking.api.account.model.Creditor
import com.solvevia.banking.api.account.model.CreditorAccount
import com.solvevia.banking.api.account.model.TransferTemplate
import com.solvevia.banking.api.base.exception.ApiException
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.payment.model.IbanInfo
import com.solvevia.banking.transfers.domain.TransferTemplateCreationDTO
import com.solvevia.banking.transfers.domain.TransferTemplateResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import transfer.templates.state.TransferTemplateSelectionAlertState
import com.solvevia.banking.R.string as Strings
import repository.TemplateRepository as LegacyBrokerApiService

/**
 * ViewModel in charge of the transfer template creating and editing.
 */
internal class TransferTemplateViewModel(
    // The initial template for the editing, or null if the user is creating a new template
    private val initialTemplate: TransferTemplateCreationDTO?,
    private val schedulers: SchedulerProvider,
    private val templateRepository: LegacyBrokerApiService,
    private val paymentApi: PaymentServiceProvider,
) : DisposableViewModel() {

    /**
     * Seeded from the template being edited, or from null when a new template is being created.
     */
    private val state = MutableStateFlow(
        UiState.fromTemplate(initialTemplate)
    )

    val stateFlow: StateFlow<UiState> = state.asStateFlow()

    /**
     * One-shot channel for the outcome of a save, so each success or error result is delivered a
     * single time.
     */
    private val resultEvents: SingleLiveEvent<TransferTemplateResult> = SingleLiveEvent()
    val resultLiveData: LiveData<TransferTemplateResult> = resultEvents.asLiveData()

    /**
     * Latest IBAN text; updateIbanState and init push into it, and the lookup pipeline below
     * reacts to each distinct value.
     */
    private val ibanSubject = BehaviorSubject.createDefault("")

    init {
        // A DTO with a null id counts as creation as well, so the template limit is checked in
        // that case too.
        if (initialTemplate?.id == null) {
            loadTemplates()
        }

        // Look up the bank at each IBAN change
        addDisposable(ibanSubject
            .observeOn(schedulers.ioScheduler)
            .distinctUntilChanged()
            .doOnNext { clearErrors() }
            .switchMap {
                // Only valid IBANs reach the network; other input yields a MissingIbanException
                // failure, which handleIbanChangeResult leaves without an error message.
                if (IbanValidator.isValid(it)) {
                    val iban = Iban(it)
                    // Lookup errors are wrapped into a failed Result so the outer stream keeps
                    // running, and switchMap drops an older lookup once a newer IBAN arrives.
                    paymentApi.paymentService.getIbanInfo(iban)
                        .map { ibanInfo -> Result.success(ibanInfo) }
                        .onErrorReturn { throwable -> Result.failure(throwable) }
                        .toObservable()
                } else {
                    Observable.just(Result.failure<IbanInfo>(MissingIbanException()))
                }
            }
            .subscribe({ result -> handleIbanChangeResult(result) }, { showError(it) }))
        // Emitted after the subscription exists, so an edited template's stored IBAN triggers a
        // lookup that fills in its bank name.
        initialTemplate?.creditor?.let { creditor ->
            ibanSubject.onNext(creditor.creditorAccount.iban.value)
        }
    }

    /**
     * On success, clears the IBAN error and sets bankName, which may be null if the response has
     * no bank; on failure, only a 422 ApiException changes state, and other failures leave it as
     * is.
     */
    private fun handleIbanChangeResult(result: Result<IbanInfo>) {
        if (result.isSuccess) {
            val bankName = result.getOrNull()?.bank?.name
            state.update { state ->
                state.copy(
                    iban = state.iban.copy(errorMessage = null),
                    bankName = bankName
                )
            }
        } else {
            val error = result.exceptionOrNull()
            // Show an explicit error if the IBAN is rejected as invalid
            if ((error as? ApiException)?.error?.statusCode == 422) {
                state.update { state ->
                    state.copy(
                        iban = state.iban.copy(errorMessage = Strings.common_ibanNotValid)
                    )
                }
            }
        }
    }

    /**
     * Emits a success result when the template has been created or updated.
     */
    private fun emitTemplateSuccess(template: TransferTemplate) {
        resultEvents.send(TransferTemplateResult.TransferTemplateResultSuccessDTO(template))
    }

    /**
     * Runs inside state.update, whose lambda can be retried on concurrent writes, so the same
     * value may be pushed more than once; distinctUntilChanged drops the repeats.
     */
    private fun updateIbanState(value: String, state: UiState): UiState {
        val exceedsMaxLength = IbanValidator.run { value.exceedsCountryLength() }
        // True when the new value is valid or when no IBAN error is currently shown.
        val eraseError = IbanValidator.isValid(value) || state.iban.errorMessage == null
        ibanSubject.onNext(value)

        // Order matters: the length error wins over eraseError. If an error is shown and the value
        // is still invalid but not too long, the value updates and the old error stays.
        return when {
            // If the IBAN exceeds the country length, show an error
            exceedsMaxLength ->
                state.copy(
                    iban = state.iban.copy(
                        value = value,
                        errorMessage = Strings.common_ibanNotValid
                    )
                )
            // If the IBAN is valid or no error is shown, clear the error message
            eraseError ->
                state.copy(
                    iban = state.iban.copy(
                        value = value,
                        errorMessage = null
                    )
                )

            else -> state.copy(iban = state.iban.copy(value = value))
        }
    }


    /**
     * Update the existing template.
     */
    private fun updateTemplate() {
        // Works from one snapshot so all fields come from the same state.
        val s = state.value
        // Requires a non-null initial template id; submit calls this only in that case. An amount
        // that is missing or fails to parse gives no Amount, and the currency is always EUR.
        val template = TransferTemplate(
            id = initialTemplate?.id!!,
            name = s.templateName,
            creditor = Creditor(
                name = s.recipient.value,
                CreditorAccount(
                    iban = Iban(s.iban.value),
                    bankName = s.bankName
                )
            ),
            amount = s.amount?.parseDecimal()?.let { Amount(it, CurrencyCode.EUR) },
            description = s.description.visibleValue,
            customerReference = s.customerReference.visibleValue,
        )

        // Sets loading when the request starts. The error path clears it again through showError,
        // while success emits the result.
        addDisposable(
            templateRepository.update(template)
                .subscribeOn(schedulers.ioScheduler)
                .doOnSubscribe {
                    state.update { it.copy(isLoading = true) }
                }
                .subscribe(
                    { resultTemplate -> emitTemplateSuccess(resultTemplate) },
                    { error -> showError(error) }
                )
        )
    }

    private fun clearLoading() {
        state.update { it.copy(isLoading = false) }
    }

    /**
     * Resets only bankName, and only when a bank name or an IBAN error is present; the IBAN error
     * message itself is left in place.
     */
    private fun clearErrors() {
        val state = state.value
        if (
            state.bankName != null ||
            state.iban.errorMessage != null
        ) {
            this.state.update { it.copy(bankName = null) }
        }
    }

    /**
     * Creates a new template with the contents entered so far.
     */
    private fun createTemplate() {
        val s = state.value
        addDisposable(
            templateRepository.create(
                name = s.templateName,
                amount = s.amount?.parseDecimal()?.let { Amount(it, CurrencyCode.EUR) },
                creditor = Creditor(
                    name = s.recipient.value,
                    creditorAccount = CreditorAccount(
                        iban = Iban(s.iban.value),
                        bankName = s.bankName
                    )
                ),
                description = s.description.visibleValue,
                reference = s.customerReference.visibleValue
            )
                .subscribeOn(schedulers.ioScheduler)
                .doOnSubscribe {
                    state.update { it.copy(isLoading = true) }
                }
                .subscribe(
                    { template -> emitTemplateSuccess(template) },
                    { error -> showError(error) }
                )
        )
    }

    /**
     * Loads all the user's templates to check whether the limit of 100 templates has been reached.
     */
    private fun loadTemplates() {
        // Loading is shown while the list loads and cleared by doFinally on both success and
        // error; a failed load is only tracked and does not block the editor.
        addDisposable(
            templateRepository.loadAll()
                .subscribeOn(schedulers.ioScheduler)
                .doOnSubscribe {
                    state.update { it.copy(isLoading = true) }
                }
                .doFinally { clearLoading() }
                .subscribe({ templates ->
                    // If the user has reached the template limit, show an info alert
                    if (templates.size >= 100) {
                        val alertState = TransferTemplateSelectionAlertState(
                            title = Strings.template_creation_disabled_dialog_title,
                            message = Strings.transfertemplates_limitlInfoDescription_label
                        )
                        state.update { it.copy(alertState = alertState) }
                    }
                }, { error ->
                    TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, error))
                })
        )
    }

    /**
     * Uses the localized message, falling back to the plain message, and turns an empty text into
     * null. It also clears loading so the UI can retry.
     */
    private fun showError(throwable: Throwable) {
        val message = (throwable.localizedMessage ?: throwable.message)?.nullIfEmpty()
        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, throwable))

        state.update { it.copy(isLoading = false) }
        resultEvents.send(TransferTemplateResult.TransferTemplateResultErrorDTO(message))
    }

    /**
     * Validates against one snapshot. A blank recipient sets its error but does not stop the IBAN
     * checks, so both fields can show errors from a single submit.
     */
    fun submit() {
        val state = state.value

        if (state.recipient.value.isBlank()) {
            this.state.update {
                it.copy(
                    recipient = it.recipient.copy(
                        errorMessage = Strings.transfer_errorEmptyName_message
                    )
                )
            }
        }
        when {
            // Only the first matching branch runs: blank IBAN, then invalid IBAN, then save. For
            // example, a valid IBAN with a blank recipient matches no branch, so nothing is saved.
            state.iban.value.isBlank() -> this.state.update {
                it.copy(
                    iban = it.iban.copy(
                        errorMessage = Strings.common_mandatoryField_text
                    )
                )
            }
            !IbanValidator.isValid(state.iban.value) -> this.state.update {
                it.copy(
                    iban = it.iban.copy(
                        errorMessage = Strings.common_ibanNotValid
                    )
                )
            }

            // Reads the snapshot taken at the start, so a recipient change made during submit is
            // ignored.
            !state.recipient.value.isBlank() -> {
                if (initialTemplate?.id == null) {
                    createTemplate()
                } else {
                    updateTemplate()
                }
            }
        }
    }

    /**
     * Compares by identity (===), so only the exact instance now held in state is flipped. A
     * ToggleItem taken from an older state matches neither field and changes nothing.
     */
    fun toggleField(field: ToggleItem) {
        val toggledField = field.copy(enabled = !field.enabled)
        state.update {
            it.copy(
                description = if (field === it.description) toggledField else it.description,
                customerReference = if (field === it.customerReference) toggledField else it.customerReference,
            )
        }
    }

    /**
     * The amount is kept as raw text and parsed only when saving. An empty name, description or
     * reference is stored as null.
     */
    fun updateField(dataEntry: EditorField, newValue: String) {
        state.update { state ->
            when (dataEntry) {
                EditorField.AMOUNT -> state.copy(amount = newValue)
                EditorField.TEMPLATE_NAME -> state.copy(templateName = newValue.nullIfEmpty())
                // Editing the recipient clears its error at once, unlike the IBAN, whose error
                // follows updateIbanState's rules.
                EditorField.RECIPIENT -> state.copy(
                    recipient = state.recipient.copy(
                        value = newValue,
                        errorMessage = null
                    )
                )

                EditorField.IBAN -> updateIbanState(newValue, state)
                EditorField.DESCRIPTION -> state.copy(
                    description = state.description.copy(
                        value = newValue.nullIfEmpty()
                    )
                )

                EditorField.CUSTOMER_REFERENCE -> state.copy(
                    customerReference = state.customerReference.copy(
                        value = newValue.nullIfEmpty()
                    )
                )
            }
        }
    }

    /**
     * A new template counts as changed once any field differs from the empty state; an edited one,
     * once the state no longer matches the initial template.
     */
    fun hasUnsavedChanges(): Boolean {
        val state = state.value
        val template = initialTemplate
        return if (template == null) {
            !state.isEmpty()
        } else {
            !state.matchesTemplate(template)
        }
    }

    /**
     * Marks a locally rejected IBAN; since it is not an ApiException, it never produces an error
     * message.
     */
    private class MissingIbanException : Exception()

    companion object
}
