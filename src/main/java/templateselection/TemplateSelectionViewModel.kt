/*
 * Loads the transfer templates once at construction through the repository on the io scheduler and
 * shows them as a sorted Success state through a StateFlow. The full list lives in templates,
 * while state carries only the subset currently shown plus optional bottom sheet and alert state.
 * Search, update and delete each rebuild the shown list from templates. One-off outcomes such as
 * errors, deletions and a request to create a template go out through a SingleLiveEvent, and
 * subscriptions are registered with addDisposable.
 */
package templateselection

import app.banking.support.asLiveData
import app.banking.support.formatEuro
import app.base.DisposableViewModel
import app.log.TrackingDispatcher
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import androidx.lifecycle.LiveData
import com.solvevia.banking.api.account.model.TransferTemplate
import compose.Keep2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import transfer.templates.R
import repository.TemplateRepository as LegacyBrokerApiService
import transfer.templates.state.TemplateOperationResult
import transfer.templates.state.TransferTemplateSelectionAlertState
import transfer.templates.state.TransferTemplateSelectionBottomSheetState
import transfer.templates.state.TemplatesState as TransferTemplateSelectionState
import java.util.Locale

@Keep2
class TemplateSelectionViewModel(
    private val schedulerProvider: SchedulerProvider,
    private val transferTemplateRepository: LegacyBrokerApiService
) : DisposableViewModel() {
    /**
     * Full, unfiltered list that every search and republish starts from; state holds only what is
     * currently displayed.
     */
    private val templates = MutableStateFlow<List<TransferTemplate>>(emptyList())

    private val state = MutableStateFlow<TransferTemplateSelectionState>(TransferTemplateSelectionState.LoadingState)
    val stateFlow: StateFlow<TransferTemplateSelectionState> = state.asStateFlow()

    private val events = SingleLiveEvent<TemplateOperationResult>()
    val eventsData: LiveData<TemplateOperationResult> = events.asLiveData()

    private val query = MutableStateFlow("")
    val queryFlow: StateFlow<String> = query.asStateFlow()

    private val searchActive = MutableStateFlow(false)
    val searchActiveFlow: StateFlow<Boolean> = searchActive.asStateFlow()

    init {
        loadTemplates()
    }

    /**
     * Case-insensitive substring match of the whole query against the name, formatted amount,
     * description, customer reference, creditor name, IBAN and bank name; a null optional field
     * counts as no match, so the query "rent" matches the name "Monthly Rent".
     */
    private fun matchesQuery(template: TransferTemplate, query: String): Boolean {
        val words = query.lowercase(Locale.ROOT)

        return template.name?.lowercase(Locale.ROOT)?.contains(words) ?: false ||
            template.amount?.value?.formatEuro()?.lowercase(Locale.ROOT)?.contains(words) ?: false ||
            template.description?.lowercase(Locale.ROOT)?.contains(words) ?: false ||
            template.customerReference?.lowercase(Locale.ROOT)?.contains(words) ?: false ||
            template.creditor.name.lowercase(Locale.ROOT).contains(words) ||
            template.creditor.creditorAccount.iban.value.lowercase(Locale.ROOT).contains(words) ||
            template.creditor.creditorAccount.bankName?.lowercase(Locale.ROOT)?.contains(words)
                ?: false
    }

    private fun reportError(throwable: Throwable) {
        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, throwable))
        events.value = TemplateOperationResult.Error(throwable)
    }

    /**
     * doOnSubscribe puts the screen back into LoadingState before the result arrives; a result
     * replaces the full list, and an error goes to handleLoadError.
     */
    private fun loadTemplates() {
        addDisposable(
            transferTemplateRepository.loadAll()
                .subscribeOn(schedulerProvider.ioScheduler)
                .doOnSubscribe { state.update { TransferTemplateSelectionState.LoadingState } }
                .subscribe(
                    { result -> updateTemplates(result) },
                    { error -> handleLoadError(error) }
                )
        )
    }

    /**
     * Removes the template from both the full list and the list currently shown, so an active
     * search filter stays applied; outside Success only the full list changes.
     */
    private fun handleTemplateDeleted(template: TransferTemplate) {
        events.value = TemplateOperationResult.Deleted(template)
        templates.update { it - template }
        state.value.let {
            if (it is TransferTemplateSelectionState.Success) {
                publishSorted(it.templates - template)
            }
        }
    }

    /**
     * Unlike reportError, this also switches the screen to ErrorState.
     */
    private fun handleLoadError(t: Throwable) {
        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, t))
        events.value = TemplateOperationResult.Error(t)
        state.update { TransferTemplateSelectionState.ErrorState }
    }

    /**
     * Publishes the whole new list, not a filtered one.
     */
    private fun updateTemplates(result: List<TransferTemplate>) {
        templates.update { result }
        publishSorted(result)
    }

    /**
     * Removes characters in the Unicode categories So (other symbols, such as most emoji) and Cn
     * (unassigned), then trims, so "🏠 Rent " becomes "Rent".
     */
    private fun removeSymbols(input: String): String {
        val emojiRegex = "[\\p{So}\\p{Cn}]+".toRegex()
        return input.replace(emojiRegex, "").trim()
    }

    private fun publishAll() {
        publishSorted(templates.value)
    }

    /**
     * Sort key is the symbol-free name, or the creditor name when the name is null, lowercased, so
     * "⭐Zoo" sorts as "zoo" after "apple"; the result replaces state with a new Success built from
     * the list alone.
     */
    private fun publishSorted(templates: List<TransferTemplate>) {
        val sorted = templates.sortedBy {
            (it.name?.let { name -> removeSymbols(name) } ?: it.creditor.name).lowercase(Locale.ROOT)
        }
        state.value = TransferTemplateSelectionState.Success(sorted)
    }

    fun openSearch() {
        searchActive.value = true
    }

    fun resetSearch() {
        query.value = ""
        searchActive.value = false
        publishAll()
    }

    /**
     * A blank query shows everything; otherwise the filter always runs over the full list, so
     * shortening the query widens the results again.
     */
    fun search(query: String) {
        this.query.value = query
        if (query.isBlank()) {
            publishAll()
        } else {
            templates.value.filter { matchesQuery(it, query) }
                .apply { publishSorted(this) }
        }
    }

    /**
     * Unlike resetSearch, this leaves search mode active.
     */
    fun clearSearch() {
        query.value = ""
        publishAll()
    }

    /**
     * Only a Success state can show the bottom sheet; any other state is left unchanged.
     */
    fun selectTemplate(template: TransferTemplate) {
        state.update {
            if (it is TransferTemplateSelectionState.Success) {
                it.copy(bottomSheetState = TransferTemplateSelectionBottomSheetState(template))
            } else {
                it
            }
        }
    }

    /**
     * Matches by id: an existing template is replaced and an unknown one is prepended, and the
     * order is irrelevant because publishing re-sorts the list.
     */
    fun updateTemplate(template: TransferTemplate) {
        val inList = templates.value.firstOrNull { it.id == template.id }
        val new = if (inList != null) {
            templates.value.map { if (it.id == template.id) template else it }
        } else {
            listOf(template) + templates.value
        }
        updateTemplates(new)
    }

    fun requestMore() {
        // Creating new templates is only allowed below 100 existing templates
        if (templates.value.size < 100) {
            events.value = TemplateOperationResult.CreateNewTemplate
            return
        }
        // At 100 or more templates the alert is set only when the screen is in Success; in any
        // other state the request does nothing.
        val value = state.value
        if (value is TransferTemplateSelectionState.Success) {
            state.update {
                value.copy(
                    alertState = TransferTemplateSelectionAlertState(
                        title = R.string.template_creation_disabled_dialog_title,
                        message = R.string.template_creation_disabled_dialog_subtitle
                    )
                )
            }
        }
    }

    /**
     * On success the template is removed locally without reloading from the repository; a failure
     * is tracked and emitted as an Error event.
     */
    fun deleteTemplate(template: TransferTemplate) {
        val subscription = transferTemplateRepository.delete(template.id)
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe({ handleTemplateDeleted(template) }, { reportError(it) })
        addDisposable(subscription)
    }

    /**
     * Clears only the alert and leaves any bottom sheet open.
     */
    fun clearDialog() {
        val value = state.value
        if (value is TransferTemplateSelectionState.Success) {
            state.update {
                value.copy(
                    alertState = null
                )
            }
        }
    }

    /**
     * Clears only the bottom sheet; an alert that is showing stays set.
     */
    fun dismissDialog() {
        val value = state.value
        if (value is TransferTemplateSelectionState.Success) {
            state.update {
                value.copy(
                    bottomSheetState = null
                )
            }
        }
    }

    companion object
}
