/*
 * Keeps an in-memory list of cards paired with their category controls and publishes it through a
 * BehaviorSubject. The constructor starts a load on the I/O scheduler. loadCardControls fetches
 * credit and debit cards, then the controls of each active card. mergeCards writes every result
 * into the subject, keyed by card id, so observers of observeCardControls see reloads, refreshes
 * and local edits.
 */
package app.card

import app.card.api.CardServices
import app.scheduling.SchedulerProvider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.solvevia.banking.api.card.internal.model.request.TypeFilter
import com.solvevia.banking.api.card.model.Card
import com.solvevia.banking.api.card.model.CategoryControl
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.core.model.common.PortfolioFilter
import com.solvevia.banking.base.model.isActive
import compose.Keep
import io.reactivex.rxjava3.subjects.BehaviorSubject

@Keep
class CardControlRepository(
    private val cardApi: CardServices,
    schedulerProvider: SchedulerProvider
) {
    /**
     * Holds the latest merged list; its value stays null until the first load or merge succeeds.
     */
    private var cardsSubject = BehaviorSubject.create<List<CardControlData>>()

    private val disposables = CompositeDisposable()

    /**
     * A failed initial load puts the subject into its error state, which ends every current and
     * later observer of observeCardControls.
     */
    init {
        disposables.add(
            loadCardControls()
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(
                    ::mergeCards,
                    { cardsSubject.onError(it) }
                )
        )
    }

    /**
     * Produces one CardControlData per card, in the order the card service returns them.
     */
    private fun loadCardControls(): Single<List<CardControlData>> {
        return cardApi.cardService
            .getCards(
                portfolioFilter = PortfolioFilter.DKB,
                typeFilter = listOf(TypeFilter.CREDIT_CARD, TypeFilter.DEBIT_CARD)
            )
            .flatMap { cards ->
                if (cards.isEmpty()) {
                    // Zipping zero sources would not emit a list, so an empty card list is
                    // answered directly.
                    Single.just(emptyList<CardControlData>())
                } else {
                    // Inactive cards get empty controls without a request; for active cards a
                    // failed controls request also ends as an empty list, through onErrorComplete
                    // and then defaultIfEmpty.
                    Single.zip(
                        cards.map { card ->
                            (if (card.isActive()) getCategoryControls(card.id)
                                .defaultIfEmpty(emptyList()) else Single.just(emptyList()))
                                .map { controls -> CardControlData(card, controls) }
                        }
                    ) { result -> result.map { it as CardControlData }.toList() }
                }
            }
    }

    // Cards are keyed by id; incoming cards replace cached ones, or the whole cache when overriding.
    private fun mergeCards(cards: List<CardControlData>, isOverrideValues: Boolean = false) =
        synchronized(cards) {
            ((if (isOverrideValues) emptyMap() else cardsSubject.value?.associateBy { it.card.id }.orEmpty())
                    + cards.associateBy { it.card.id }).values.toList().let { cardsSubject.onNext(it) }
        }

    fun getCard(cardId: Id): Card? = cardsSubject.value?.find { it.card.id.value == cardId.value }?.card

    fun observeCardControls(): Observable<List<CardControlData>> = cardsSubject.hide()

    fun getCategoryControls(cardId: Id): Maybe<List<CategoryControl>> =
        cardApi.cardService.getCategoryControls(cardId).onErrorComplete()

    fun updateCategoryControls(cardId: Id, controls: List<CategoryControl>): Single<List<CategoryControl>> =
        cardApi.cardService.updateCategoryControls(cardId, controls)

    /**
     * Reloads every card but merges only the one asked for; if that id is missing, first throws
     * and the stream errors.
     */
    fun refreshCardControl(cardId: Id): Observable<CardControlData> = cardId.run {
        findCardControl(cardId).doOnSuccess {
            mergeCards(listOf(it))
        }.toObservable()
    }

    /**
     * Replaces the whole cache, so cards no longer returned by the service drop out.
     */
    fun reloadCards(): Completable {
        return loadCardControls().doOnSuccess {
            mergeCards(it, true)
        }.ignoreElement()
    }

    /**
     * Changes the matching entry in place, then re-emits the list; with no cached list yet,
     * nothing happens.
     */
    fun setCategoryControls(cardId: Id, controls: List<CategoryControl>) {
        cardsSubject.value.let { list ->
            list?.find { it.card.id.value == cardId.value }?.apply {
                categoryControls = controls
            }

            list?.let(::mergeCards)
        }
    }

    private fun findCardControl(cardId: Id): Single<CardControlData> {
        return loadCardControls().map { list -> list.first { it.card.id == cardId } }
    }
}
