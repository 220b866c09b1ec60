/*
 * Builds the positions screen state for one broker account by merging five reactive sources with
 * combineLatest: account, portfolio, positions filter, communication banners and legal texts.
 * portfolioItemMapper turns each combination into LoadState.Success, which is published through
 * viewStateFlow. The banner and legal text sources turn their own errors into fallback values, so
 * only the other sources or the mapper can push the screen into LoadingError. A separate
 * subscription feeds the product name into accountName. One-off UI events travel through a channel
 * exposed as events.
 */
package app.positions

import androidx.lifecycle.viewModelScope
import app.base.DisposableViewModel
import app.broker.orders.BrokerAccountProvider
import app.broker.orders.BrokerAccountService
import app.broker.orders.ContentfulMessageProvider
import app.broker.orders.PositionProvider
import app.broker.orders.PositionsFilterStore
import app.log.TrackingDispatcher
import app.product.ProductStore
import app.result.Result
import app.result.toResult
import app.scheduling.SchedulerProvider
import app.text3.Text
import banner.BrokerCommunicationBanners
import io.reactivex.rxjava3.core.Observable as z_2
import com.solvevia.banking.api.broker.model.legacybroker.Account
import com.solvevia.banking.api.broker.model.legacybroker.Portfolio
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.model.CommunicationBannerListItem
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.broker.data.model.ContentfulMessage
import compose.Keep
import content.ContentState
import content.LoadState
import io.reactivex.rxjava3.functions.Consumer as g_2
import io.reactivex.rxjava3.functions.Function5 as j_2
import io.reactivex.rxjava3.functions.Function as o_2
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import messages.CommunicationBannerManager
import brimedex.PositionsFilter

@Keep
class PortfolioViewModel internal constructor(
    accountId: Id,
    getBrokerAccountUseCase: BrokerAccountProvider,
    getPortfolioUseCase: PositionProvider,
    getConfiguredProductsUseCase: ProductStore,
    private val bannerUseCase: CommunicationBannerManager,
    positionsFilterPreferenceUseCase: PositionsFilterStore,
    updateBrokerAccountUseCase: BrokerAccountService,
    private val portfolioItemMapper: PortfolioItemsMapper,
    schedulerProvider: SchedulerProvider,
    private val getMessageUseCase: ContentfulMessageProvider
) : DisposableViewModel() {
    /**
     * Stays Loading until every combined source has emitted at least once; banners start with an
     * empty item, so in practice the wait is for the account, portfolio, filter and the single
     * legal texts result.
     */
    private val viewState = MutableStateFlow<LoadState>(LoadState.Loading)
    val viewStateFlow = viewState.asStateFlow()

    // Set once the legal texts request has delivered a result (also an error result)
    private var legalTextsLoaded = false

    /**
     * A default Channel is rendezvous, so each event goes to one collector and is not replayed to
     * later ones.
     */
    private val eventChannel = Channel<ContentState>()
    val events = eventChannel.receiveAsFlow()

    /**
     * Holds an empty text until the product stream emits its first name.
     */
    private val accountNameState = MutableStateFlow<Text>(Text.empty())
    val accountName: StateFlow<Text> = accountNameState.asStateFlow()

    init {
        val productNameFlow = getConfiguredProductsUseCase.observeProduct(accountId).map(ProductNameMapper)
        addDisposable(
            productNameFlow.subscribe(
                g_2 {
                    updateBrokerAccountName(it)
                },
                ErrorForwarder(TrackingDispatcher)
            )
        )

        val brokerAccountFlow = getBrokerAccountUseCase.getAccount(accountId)
        // Runs before the portfolio stream is requested and subscribed.
        getPortfolioUseCase.clear()
        val portfolioFlow = getPortfolioUseCase.getPortfolio(accountId)
        val positionsFilterFlow = positionsFilterPreferenceUseCase.observeFilter()
        val communicationBannersFlow = bannerUseCase
            .observeTrendBanners()
            .startWithItem(BrokerCommunicationBanners.getEmpty())
            .subscribeOn(schedulerProvider.ioScheduler)
            .doOnError(BannerErrorLogger)
            .onErrorReturnItem(BrokerCommunicationBanners.getEmpty())
        // The error handler comes before doOnSuccess, so a failed request also sets
        // legalTextsLoaded and still gives combineLatest a value (a Result.Error) instead of
        // ending the whole stream.
        val legalTextsFlow = getMessageUseCase.getMessagesByType(ContentfulMessage.Type.LEGAL_TEXTS)
            .map(ContentfulMessageMapper)
            .subscribeOn(schedulerProvider.ioScheduler)
            .doOnError(MessageErrorLogger)
            .onErrorReturn { result -> toContentfulErrorResult(result) }
            .doOnSuccess {
                legalTextsLoaded = true
            }
            .toObservable()

        // combineLatest re-runs the combiner whenever any source emits, using the latest value of
        // each of the others. Example: a filter change rebuilds the items with the same account
        // and portfolio.
        addDisposable(
            z_2
                .combineLatest(
                    brokerAccountFlow,
                    portfolioFlow,
                    positionsFilterFlow,
                    communicationBannersFlow,
                    legalTextsFlow,
                    createViewStateCombiner()
                )
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(
                    g_2 {
                        setViewState(it)
                    },
                    g_2 {
                        // An error ends the combined subscription, and nothing subscribes again,
                        // so the state stays LoadingError.
                        emitError(it)
                    }
                )
        )
        // Called only after the combined stream has been subscribed.
        updateBrokerAccountUseCase.resetAccount(accountId)
    }

    fun dismissBanner(message: CommunicationBannerListItem) {
        bannerUseCase.dismissBanner(message)
    }

    /**
     * If the texts have already arrived, this method sends nothing.
     */
    fun onLegalLinkClicked() {
        if (!legalTextsLoaded) {
            // Legal texts are not available yet, let the UI report it
            viewModelScope.launch {
                eventChannel.send(ContentState.ContentfulError)
            }
        }
    }

    /**
     * Wraps the failure so the stream keeps the Result<ContentfulMessage> type that the combiner
     * expects.
     */
    private fun toContentfulErrorResult(it: Throwable): Result<ContentfulMessage> =
        Result.Error(it)

    private fun updateBrokerAccountName(brokerAccountName: Text) {
        accountNameState.value = brokerAccountName
    }

    private fun emitError(error: Throwable) {
        viewState.value = LoadState.LoadingError(error)
        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, error))
    }

    private fun setViewState(result: LoadState) {
        viewState.value = result
    }

    /**
     * The lambda's parameter order must match the order of the sources passed to combineLatest,
     * because Function5 receives them by position.
     */
    private fun createViewStateCombiner(): j_2<Account, Portfolio, PositionsFilter, BrokerCommunicationBanners, Result<ContentfulMessage>, LoadState> =
        j_2 { account, portfolio, positionsFilter, bannerMessages, contentfulResult ->
            combineViewState(
                account,
                portfolio,
                positionsFilter,
                bannerMessages,
                contentfulResult
            )
        }

    private fun combineViewState(
        account: Account,
        portfolio: Portfolio,
        positionsFilter: PositionsFilter,
        bannerMessages: BrokerCommunicationBanners,
        contentfulResult: Result<ContentfulMessage>
    ): LoadState {
        // getOrNull yields null for an error Result, so the mapper gets null legal texts when the
        // request failed, while the positions and banners are still shown.
        val items = portfolioItemMapper.buildItems(
            account,
            portfolio.positions,
            positionsFilter,
            bannerMessages.brokerPositionBanners,
            bannerMessages.brokerEducateBanners,
            bannerMessages.brokerTrendsBanners,
            contentfulResult.getOrNull()
        )
        return LoadState.Success(items)
    }

    /**
     * Reports product name stream errors to tracking only; accountName keeps its last value.
     */
    private class ErrorForwarder(private val tracker: TrackingDispatcher.Companion) : g_2<Throwable> {
        override fun accept(error: Throwable) {
            tracker.track(TrackingDispatcher.ErrorEvent(null, error))
        }
    }

    /**
     * Only tracks the error; the onErrorReturnItem that follows supplies the empty banner set.
     */
    private object BannerErrorLogger : g_2<Throwable> {
        override fun accept(it: Throwable) {
            TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, it))
        }
    }

    /**
     * Only tracks the error; onErrorReturn later in the chain supplies the Result.Error value.
     */
    private object MessageErrorLogger : g_2<Throwable> {
        override fun accept(it: Throwable) {
            TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, it))
        }
    }

    private object ProductNameMapper : o_2<Product, Text> {
        override fun apply(product: Product): Text = product.name
    }

    /**
     * Wraps a loaded message so that successes and failures share one Result type before they are
     * combined.
     */
    private object ContentfulMessageMapper : o_2<ContentfulMessage, Result<ContentfulMessage>> {
        override fun apply(t: ContentfulMessage): Result<ContentfulMessage> =
            toResult(t)
    }
}
