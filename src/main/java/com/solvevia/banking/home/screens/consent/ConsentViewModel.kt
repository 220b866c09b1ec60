/*
 * Loads pending consents and terms messages, turns them into a list of term headers and documents
 * held in a state flow, and confirms the consents on request. On creation, the two loads are
 * combined on the io scheduler into one ConsentRequestUiState. A terms message failure falls back
 * to no message, while a consent load failure is tracked and navigates back. confirmConsent sends
 * the request ids held in the current state. On success it navigates back; on failure it posts an
 * Error event and clears the button's loading flag.
 */
package com.solvevia.banking.home.screens.consent

import app.base.DisposableViewModel
import io.reactivex.rxjava3.core.Observable as z_2
import com.solvevia.banking.api.belrivex.model.Consent
import com.solvevia.banking.api.belrivex.model.Term
import com.solvevia.banking.base.messages.domain.TermsConsentMessage
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.consent.ConsentDocument
import app.consent.ConsentDocumentHeaderItem
import app.consent.ConsentDocumentListItem
import app.consent.ConsentRequestUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ui.listitem.applyPositions
import support.asLiveData
import app.log.TrackingDispatcher
import belrivex.usecases.ConsentListUseCase
import belrivex.usecases.ConsentRequestIdsUseCase
import belrivex.usecases.TermsConsentMessagesUseCase

internal class ConsentViewModel(
    getConsentRequestUseCase: ConsentListUseCase,
    getTermsConsentMessageUseCase: TermsConsentMessagesUseCase,
    private val confirmConsentRequestUseCase: ConsentRequestIdsUseCase,
    private val schedulerProvider: SchedulerProvider,
) : DisposableViewModel() {

    private val mutableState = MutableStateFlow(ConsentRequestUiState.empty())

    val state = mutableState.asStateFlow()

    private val navigationSubject = SingleLiveEvent<ConsentEvent>()

    val navigationEvents = navigationSubject.asLiveData()

    init {
        // combineLatest emits only after both sources have produced a value, and each source
        // yields one value, so the state is replaced at most once.
        addDisposable(
            z_2.combineLatest(
                z_2.fromSingle(getConsentRequestUseCase.getConsents()),
                z_2.fromSingle(getTermsConsentMessageUseCase.getTermsConsentMessages().onErrorReturn(::emptyTermsOnError)),
                createCombiner()
            )
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(::updateState, ::handleLoadError)
        )
    }

    /**
     * The error is dropped without tracking, so the screen still loads, with consentMessage set to
     * null.
     */
    private fun emptyTermsOnError(it: Throwable): List<TermsConsentMessage> {
        return emptyList()
    }

    private fun handleLoadError(throwable: Throwable) {
        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, throwable))
        navigateBack()
    }

    private fun updateState(state: ConsentRequestUiState) {
        mutableState.value = state
    }

    private fun handleConfirmError(error: Throwable) {
        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, error))

        navigationSubject.postValue(ConsentEvent.Error(error))
        mutableState.update { it.copy(confirmButtonLoading = false) }
    }

    private fun navigateBack() {
        navigationSubject.postValue(ConsentEvent.NavigateBack)
    }

    /**
     * Yields the term's header followed by its documents in ascending sequenceNumber order, e.g.
     * documents numbered 3, 1, 2 come out as 1, 2, 3.
     */
    private fun buildTermItems(term: Term): List<ConsentDocument> {
        val headerItems = listOf(
            ConsentDocumentHeaderItem(
                title = term.description,
            )
        )
        val documentItems = term.documents
            .sortedBy { it.sequenceNumber }
            .map { ConsentDocumentListItem(documentTitle = it.title, pdfUri = it.pdfUri) }
            .applyPositions()
        return headerItems + documentItems
    }

    /**
     * distinctBy keeps the first term seen for each id, so a term shared by consents A and B is
     * taken from A's list before the validFrom descending sort.
     */
    private fun buildConsentItems(consentItems: List<Consent>): List<ConsentDocument> {
        // each term once, newest first
        val terms = consentItems
            .map { it.terms }
            .flatten()
            .distinctBy { it.id }
            .sortedByDescending { it.validFrom }

        return terms.map { buildTermItems(it) }.flatten()
    }

    private fun createCombiner():
        io.reactivex.rxjava3.functions.BiFunction<List<Consent>, List<TermsConsentMessage>, ConsentRequestUiState> {
        return io.reactivex.rxjava3.functions.BiFunction { consentRequests, consentMessages ->
            combineConsents(
                consentRequests,
                consentMessages
            )
        }
    }

    private fun combineConsents(
        consentRequests: List<Consent>,
        consentMessages: List<TermsConsentMessage>
    ): ConsentRequestUiState {
        val consentItems = buildConsentItems(consentRequests)
        val consentRequestIds = consentRequests.map { it.id }
        // Only the first message is shown, and an empty list gives null.
        val consentMessage = consentMessages.firstOrNull()
        return ConsentRequestUiState(
            loading = false,
            consentRequestIds = consentRequestIds,
            consentMessage = consentMessage,
            consentItems = consentItems
        )
    }

    /**
     * The ids are read from the current state, so a call before loading finishes sends the empty
     * state's ids. A successful confirm does not reset confirmButtonLoading; the screen navigates
     * back instead.
     */
    fun confirmConsent() {
        mutableState.update { it.copy(confirmButtonLoading = true) }
        addDisposable(
            confirmConsentRequestUseCase.loadConsentRequests(state.value.consentRequestIds)
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(
                    { navigateBack() },
                    ::handleConfirmError
                )
        )
    }

    /**
     * One-off navigation outcomes posted to navigationEvents: Error carries a failed confirm's
     * cause, and NavigateBack follows a load failure or a successful confirm.
     */
    sealed class ConsentEvent {
        data class Error(val cause: Throwable) : ConsentEvent()

        data object NavigateBack : ConsentEvent()
    }
}
