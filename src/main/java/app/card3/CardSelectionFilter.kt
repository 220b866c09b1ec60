/*
 * Builds the observable list of selectable cards. Card control data is filtered down to blocked
 * cards blocked within the last 45 days and other cards whose expiry date is no more than 45 days
 * past. The remaining cards are turned into items, sorted, and then renamed with configured
 * product names. Because of switchMap, each new card list cancels the previous configuration
 * subscription, while each configuration emission re-maps the current list. Single-card refresh
 * and full reload go straight to the repository.
 */
package app.card3

import app.banking.cache.ConfigurationRepository
import app.banking.support.productConfigs
import app.card.CardControlData
import app.card.CardControlRepository
import app.card.control.CardSelectionItem
import app.cardoptions.sortCards
import app.cardoptions.toCardItems
import app.log.TrackingDispatcher
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.Completable as b_2
import com.solvevia.banking.api.card.model.CardState
import com.solvevia.banking.api.core.model.common.Identifier
import compose.Keep2
import session.CardSelectionProvider
import org.threeten.bp.ZonedDateTime as n_2

@Keep2
internal class CardSelectionFilter(
    private val cardControlRepository: CardControlRepository,
    private val configurationRepository: ConfigurationRepository
) : CardSelectionProvider {

    companion object

    /**
     * Replaces the name of each item with the configured product name, if there is one.
     * Errors are reported and the items are passed on unchanged.
     */
    private fun cardSelectionTransform(): ObservableTransformer<List<CardSelectionItem.NormalItem>, List<CardSelectionItem.NormalItem>> =
        ObservableTransformer { observable ->
            observable
                .switchMap { cardSelectionItems ->
                    configurationRepository.observeConfiguration()
                        .map { config ->
                            val productConfigs = config.productConfigs()

                            // Lookup uses the raw card id value; an item with no matching config
                            // is returned as is and keeps its current name.
                            cardSelectionItems.map { item ->
                                val config = productConfigs[item.cardId.value]
                                if (config != null) {
                                    item.copy(
                                        customName = config.name
                                    )
                                } else {
                                    item
                                }
                            }
                        }
                        .doOnError {
                            // After the error is reported, onErrorReturn emits the unrenamed list
                            // once and ends this inner stream. Configuration changes are then not
                            // applied again until the repository emits a new card list.
                            TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, it))
                        }
                        .onErrorReturn { cardSelectionItems }
                }
        }

    /**
     * Checks if the card's expiry date lies at most 45 days in the past.
     */
    private fun isExpiringSoon(cardData: CardControlData): Boolean =
        n_2.now() <= cardData.card.expiryDate.plusDays(45L)

    /**
     * Blocked cards are checked against the blocking date plus 45 days, all other cards by their expiry date.
     */
    private fun isBlockedOrExpiring(cardData: CardControlData): Boolean =
        if (cardData.card.status.category == CardState.BLOCKED) {
            val since = cardData.card.status.since
            // A blocked card with no since date is dropped. Example: a card blocked at some
            // instant stays selectable up to exactly 45 days later, then disappears; expiry dates
            // use the same window.
            since != null && n_2.now() <= since.plusDays(45L)
        } else {
            isExpiringSoon(cardData)
        }

    /**
     * Filtering runs on the raw control data before it is converted to items, and sorting happens
     * before the product names are applied.
     */
    fun observeCards(): Observable<List<CardSelectionItem.NormalItem>> = cardControlRepository
        .observeCardControls()
        .map { cardData ->
            cardData
                .filter { card ->
                    isBlockedOrExpiring(card)
                }
                .toCardItems()
        }
        // Sorts the card items
        .flatMap { Observable.just(it.sortCards()) }
        .compose(cardSelectionTransform())

    fun observeCard(cardId: Identifier): Observable<CardControlData> {
        return cardControlRepository.refreshCardControl(cardId)
    }

    /**
     * b_2 is the import alias for RxJava's Completable, so callers only learn whether the reload
     * finished or failed.
     */
    fun refreshCards(): b_2 =
        cardControlRepository.reloadCards()
}
