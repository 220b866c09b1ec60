/*
 * Keeps the list of configured cards in a StateFlow and sends one-off view effects for card
 * selection and errors. The constructor subscribes to the card stream and then asks the enrollment
 * interactor to refresh. When a feature flag is on, every emitted list gets a giro card item
 * appended. selectCard looks up one card and reports it only if it is not temporarily blocked.
 * reloadCards shows the loading placeholder again and starts a refresh whose own result is
 * ignored, so the list changes only when observeCards emits. Every subscription is registered
 * through addDisposable.
 */
package secure3d.cards

import app.base.DisposableViewModel
import app.banking.support.asLiveData
import app.card.control.CardSelectionItem
import app.card.control.CardViewState
import app.card.control.ViewEffect
import app.card3.CardSelectionFilter
import app.cardoptions.toCardItem
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import app.log.TrackingDispatcher
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.card.codes.CodeConstants
import card.tracking.CardTracker
import io.reactivex.rxjava3.core.Observable as z_2
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.selfservice.domain.ProcessStatus
import com.solvevia.banking.secure3d.domain.Secure3dEnrollmentInteractor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class SecureCardsViewModel(

    secure3dCardRepository: Secure3dEnrollmentInteractor,
    private val getConfiguredCardsUseCase: CardSelectionFilter,
    private val trackingManager: CardTracker,
    private val schedulerProvider: SchedulerProvider,
    private val featureToggle: FeatureFlags

) : DisposableViewModel() {

    private val eventSubject = SingleLiveEvent<ViewEffect>()
    val events = eventSubject.asLiveData()

    /**
     * The single LoadingItem is the starting value and is restored by reloadCards, so the UI shows
     * a loading state until real cards arrive.
     */
    private val initialCards = listOf(CardSelectionItem.LoadingItem)
    private val cardsState = MutableStateFlow<List<CardSelectionItem>>(initialCards)
    val cards = cardsState.asStateFlow()

    init {
        subscribeToCards()
        secure3dCardRepository.refreshEnrollment()
    }

    private fun filterCardsForDisplay(cards: List<CardSelectionItem>): z_2<List<CardSelectionItem>> {
        // With the flag on, [A, B] becomes [A, B, GiroCardItem]. With it off, the list passes
        // through unchanged.
        return if (featureToggle.isEnabled(FeatureToggle.DISPLAY_GIRO_CARD)) {
            z_2.just(sortCards(cards))
        } else {
            z_2.just(cards)
        }
    }

    /**
     * Returns a new list with GiroCardItem added at the end. The input order is kept as it is.
     */
    private fun sortCards(list: List<CardSelectionItem>): List<CardSelectionItem> {
        return list + CardSelectionItem.GiroCardItem
    }

    private fun subscribeToCards() {
        addDisposable(
            getConfiguredCardsUseCase.observeCards()
                .flatMap { filterCardsForDisplay(it) }
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(
                    { updateCards(it) },
                    { handleError(it) }
                )
        )
    }

    private fun noOp() = Unit

    private fun handleCardSelected(card: CardSelectionItem.NormalItem, processStatus: ProcessStatus) {
        // Cards blocked by BCS or by the user produce no effect and no tracking. The selection is
        // silently ignored.
        if (card.cardViewState != CardViewState.TEMPORARY_BLOCKED_BY_BCS && card.cardViewState != CardViewState.TEMPORARY_BLOCKED_BY_USER) {
            eventSubject.postValue(ViewEffect.SuccessEffect(CodeConstants.CARD_SELECTED, card.maskedPan))
            trackingManager.trackCardStatus(card.maskedPan, processStatus)
        }
    }

    private fun updateCards(cards: List<CardSelectionItem>) {
        cardsState.update { cards }
    }

    private fun handleError(cause: Throwable) {
        // Every failure is both sent to tracking and posted to the UI as an ErrorEffect.
        TrackingDispatcher.dispatch(TrackingDispatcher.ErrorEvent(null, cause))
        eventSubject.postValue(ViewEffect.ErrorEffect(cause))
    }

    fun selectCard(cardId: Id, processStatus: ProcessStatus) {
        // An empty id does nothing and posts no error effect.
        if (cardId.value.isNotEmpty()) {
            // Each call adds a separate subscription. Every emission of observeCard runs
            // handleCardSelected again, so one card can post several success effects.
            addDisposable(
                getConfiguredCardsUseCase.observeCard(cardId)
                    .map { it.toCardItem() }
                    .subscribeOn(schedulerProvider.ioScheduler)
                    .subscribe(
                        { handleCardSelected(it, processStatus) },
                        { handleError(it) }
                    )
            )
        }
    }

    fun reloadCards() {
        // The reset happens before the refresh starts, so the loading item stays visible until
        // observeCards delivers a new list.
        cardsState.update { initialCards }
        addDisposable(getConfiguredCardsUseCase.refreshCards()
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe(
                { noOp() },
                { handleError(it) }
            ))
    }
}
