/*
 * Drives a card details screen: on creation it loads the product list and configuration into
 * fields, fetches the card and pairs it with the custom name stored in the product configuration.
 * The result is exposed as a list of display items in a state flow, while one-shot events go
 * through a single live event. Credentials are looked up only on demand: status moves to Loading,
 * then to Shown with a timer event, or, on failure, errors pass through handleError, which may
 * hide the credentials. Each non-Loading status change and each name change rebuilds the items
 * from whichever of card, status, products and configuration have arrived so far. Every
 * subscription is registered with addDisposable.
 */
package app.welvizo

import app.banking.support.asLiveData
import app.banking.support.productConfigs
import app.base.DisposableViewModel
import app.card3.CardProvider
import app.card3.CredentialLookupUseCase
import app.cards.details.CardDetails
import app.cards.details.CardDetailsEvent
import app.cards.details.CardDetailsItem
import app.cards.details.CardDetailsState
import app.log.TrackingDispatcher
import app.product.ProductConfigurationService
import app.products2.ProductListProvider
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import com.solvevia.banking.api.card.internal.model.request.TypeFilter
import com.solvevia.banking.api.card.model.Card
import com.solvevia.banking.api.card.model.CardType
import com.solvevia.banking.api.configuration.model.Configuration
import com.solvevia.banking.api.configuration.model.Setting
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.security.authentication.AuthError
import com.solvevia.banking.creditcards.domain.CredentialLookupDTO
import com.solvevia.banking.creditcards.domain.CredentialStatus
import compose.Keep
import io.reactivex.rxjava3.functions.Function
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@Keep
internal class CardDetailsViewModel(
    private val cardId: Identifier,
    private val cardType: CardType?,
    private val getCardsUseCase: CardProvider,
    private val credentialLookupUseCase: CredentialLookupUseCase,
    getProductsUseCase: ProductListProvider,
    private val updateConfigurationUseCase: ProductConfigurationService,
    private val viewDataMapper: CardDetailsListBuilder,
    schedulerProvider: SchedulerProvider
) : DisposableViewModel() {

    /**
     * These three fields stay null until their requests succeed, and buildItems is handed them as
     * they are, nulls included.
     */
    private var cardDetails: CardDetails? = null
    private var products: List<Product>? = null
    private var configuration: Configuration? = null

    private val mutableState = MutableStateFlow(CardDetailsState())
    val stateFlow = mutableState.asStateFlow()

    private val mutableEvents = SingleLiveEvent<CardDetailsEvent>()
    val events = mutableEvents.asLiveData()

    /**
     * The three requests run independently and may finish in any order. Products and configuration
     * only set fields without rebuilding items, so they appear at the next rebuild.
     */
    init {
        getProductsUseCase.getProducts()
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(
                { products = it },
                { error -> handleError(error) }
            ).also(::addDisposable)

        updateConfigurationUseCase.observeConfiguration()
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(
                { configuration = it },
                { error -> handleError(error) }
            ).also(::addDisposable)

        // Completion itself needs no handling because loadCard writes the state in its
        // doOnSuccess.
        loadCard()
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(
                ::doNothing
            ) { error -> handleError(error) }
            .also(::addDisposable)
    }

    private fun doNothing() {}

    /**
     * A cancelled transaction only hides credentials, with no tracking and no event. A blocked MFA
     * is tracked, hides credentials and emits OnMfaBlocked. Any other error is tracked and emitted
     * as OnError.
     */
    private fun handleError(error: Throwable) {
        if (error is AuthError.SdkTransactionCanceled) {
            hideCredentials()
        } else if (error is AuthError.MfaBlocked) {
            TrackingDispatcher.enqueue(TrackingDispatcher.ErrorEvent(null, error))
            hideCredentials()
            mutableEvents.value = CardDetailsEvent.OnMfaBlocked
        } else {
            TrackingDispatcher.enqueue(TrackingDispatcher.ErrorEvent(null, error))
            mutableEvents.value = CardDetailsEvent.OnError(error)
        }
    }

    private fun showCredentials(state: CredentialLookupDTO) {
        mutableEvents.value = CardDetailsEvent.OnTimer
        updateStatus(CredentialStatus.Shown(state))
    }

    /**
     * The status is written before the rebuild because buildItems reads it back from
     * mutableState.value. Loading skips the rebuild, so the shown items keep their previous
     * content until a final status arrives.
     */
    private fun updateStatus(credentialStatus: CredentialStatus) {
        mutableState.update { it.copy(credentialStatus = credentialStatus) }
        if (credentialStatus !is CredentialStatus.Loading) {
            mutableState.update { it.copy(items = buildItems()) }
        }
    }

    // Combines the fetched card with its custom name from the product configuration.
    private fun cardMapper(): SingleTransformer<Card, CardDetails> = SingleTransformer { single ->
        single.flatMap(CardToDetailsMapper(this))
    }

    fun getCard(): Card? = cardDetails?.card

    /**
     * doOnSubscribe sets Loading before the lookup request starts. A successful result then goes
     * to showCredentials and a failure to handleError.
     */
    fun loadCredentials() {
        credentialLookupUseCase.fetchCredentialLookup(cardId.value)
            .doOnSubscribe { updateStatus(CredentialStatus.Loading) }
            .subscribe(
                ::showCredentials,
                ::handleError
            )
            .also(::addDisposable)
    }

    fun hideCredentials() {
        updateStatus(CredentialStatus.Hidden)
    }

    /**
     * If no card has loaded yet, cardDetails stays null and the name is dropped, though the items
     * are still rebuilt.
     */
    fun updateCardName(name: String) {
        cardDetails = cardDetails?.copy(customName = name)
        mutableState.update { it.copy(items = buildItems()) }
    }

    /**
     * filterNotNull removes any null entries the builder returns.
     */
    fun buildItems(): List<CardDetailsItem> = viewDataMapper.buildItems(
        cardDetails, mutableState.value.credentialStatus, products, configuration
    ).filterNotNull()

    private fun loadCard(): Completable {
        // Any card type other than DEBIT_CARD, including null, is fetched with the CREDIT_CARD
        // filter.
        val type = if (cardType == CardType.DEBIT_CARD) TypeFilter.DEBIT_CARD else TypeFilter.CREDIT_CARD
        return getCardsUseCase.fetchCard(cardId, type)
            .doOnSubscribe {
                mutableState.update { it.copy(isContentLoading = true, credentialStatus = CredentialStatus.Loading) }
            }
            .compose(cardMapper())
            .doOnSuccess {
                // The card is stored before the state update so the buildItems call inside it sees
                // the card.
                cardDetails = it
                mutableState.update {
                    it.copy(
                        isContentLoading = false,
                        credentialStatus = CredentialStatus.Hidden,
                        items = buildItems()
                    )
                }
            }
            .ignoreElement()
    }

    /**
     * For each fetched card, takes the first configuration emitted and maps it to CardDetails. If
     * that stream completes without emitting, firstOrError fails the card load.
     */
    private class CardToDetailsMapper(
        private val viewModel: CardDetailsViewModel,
    ) : Function<Card, SingleSource<out CardDetails>> {
        override fun apply(t: Card): SingleSource<out CardDetails> = toDetails(t)

        private fun toDetails(card: Card): SingleSource<out CardDetails> {
            return viewModel.updateConfigurationUseCase.observeConfiguration()
                .firstOrError()
                .map(ConfigToCardDetailsMapper(viewModel, card))
        }

        private class ConfigToCardDetailsMapper(
            private val viewModel: CardDetailsViewModel,
            private val card: Card,
        ) : Function<Configuration, CardDetails> {
            override fun apply(t: Configuration): CardDetails = toCardDetails(t)

            private fun toCardDetails(configuration: Configuration): CardDetails {
                // The lookup is keyed by the card id value. When no entry exists for that id, or
                // the entry has no name, the custom name becomes an empty string.
                val config: Setting.ProductConfig? = configuration.productConfigs()[viewModel.cardId.value]
                val customName = config?.name ?: ""
                return CardDetails(card, customName)
            }
        }
    }
}
