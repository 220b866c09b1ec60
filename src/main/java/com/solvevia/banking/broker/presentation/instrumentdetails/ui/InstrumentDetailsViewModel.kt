/*
 * Builds the instrument detail screen as a list of items and publishes it through screenState.
 * combineLatest merges six sources into one list: positions, order button states, account,
 * historic prices for the chosen range, a quote and promo banners. The first screen state starts
 * the instrument details request when the ORDER_FLOW toggle is on. That result sets the button
 * states, may start the regulatory document request, and supplies the banner action ids. Stream
 * side effects fill the mutable fields that the button-state getters and order builders read
 * later, so those fields must be loaded before a click can build an order. Clicks go through
 * onAction, and their outcomes reach the UI as one-shot effects on events.
 */
package com.solvevia.banking.broker.presentation.instrumentdetails.ui

import androidx.lifecycle.LiveData
import messages.CommunicationBannerManager
import app.base.DisposableViewModel
import app.base.Resource
import app.base.toResource
import broker.viewdata.QuoteViewData
import broker.viewdata.StockChartViewData
import com.solvevia.banking.api.base.exception.ApiException
import com.solvevia.banking.api.broker.model.legacybroker.Account
import com.solvevia.banking.api.broker.model.legacybroker.InstrumentDetails
import com.solvevia.banking.api.broker.model.legacybroker.Listings
import com.solvevia.banking.api.broker.model.legacybroker.Position
import com.solvevia.banking.api.broker.model.legacybroker.Priip
import com.solvevia.banking.api.broker.model.legacybroker.Quote
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.EtfKeyFigures
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.FundKeyFigures
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.StockKeyFigures
import com.solvevia.banking.api.broker.model.legacymarketdata.HistoricPriceData
import com.solvevia.banking.api.broker.model.legacymarketdata.HistoricPriceDataTimeRange
import com.solvevia.banking.api.broker.model.legacymarketdata.RegulatoryDocument
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.AssetClass
import com.solvevia.banking.api.broker.model.shared.Instrument
import com.solvevia.banking.api.broker.model.shared.Side
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.model.CommunicationBannerGroupItem
import com.solvevia.banking.base.model.CommunicationBannerListItem
import com.solvevia.banking.broker.data.model.AipOrderDataModel
import com.solvevia.banking.broker.data.model.OrderCreationData
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import compose.Keep
import ui.event.ClickEvent
import app.banking.support.asLiveData
import app.banking.support.formatNumericDate
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import app.broker.format.AmountFormatter
import app.broker.format.PerformanceFormatter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function6
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import app.instrumentdetails.InstrumentDetailsAnalystsRatingHeaderItem
import app.instrumentdetails.InstrumentDetailsAnalystsRatingItem
import app.instrumentdetails.InstrumentDetailsAttributeItem
import app.instrumentdetails.InstrumentDetailsBannerGroupItem
import app.instrumentdetails.InstrumentDetailsDisclaimerItem
import app.instrumentdetails.InstrumentDetailsDocumentsItem
import app.instrumentdetails.InstrumentDetailsExchangeRateItem
import app.instrumentdetails.InstrumentDetailsFundEtfDetailsItem
import app.instrumentdetails.InstrumentDetailsFundEtfKeyInformationItem
import app.instrumentdetails.InstrumentDetailsHeaderItem
import app.instrumentdetails.InstrumentDetailsIdentifierItem
import app.instrumentdetails.InstrumentDetailsItem
import app.instrumentdetails.InstrumentDetailsDividendsItem
import app.instrumentdetails.InstrumentDetailsFundEtfItem
import app.instrumentdetails.InstrumentDetailsNoDocumentsItem
import app.instrumentdetails.InstrumentDetailsOrderButtonsItem
import app.instrumentdetails.InstrumentDetailsPerformanceItem
import app.instrumentdetails.InstrumentDetailsSplitItem
import app.instrumentdetails.InstrumentDetailsStockChartItem
import app.instrumentdetails.InstrumentDetailsStockKeyInformationItem
import app.instrumentdetails.InstrumentDetailsTitleValueItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ui.listitem.PositionedCopyable
import ui.listitem.applyPositionsWildcard
import app.log.TrackingDispatcher
import app.log.TrackingDispatcher.ErrorEvent
import app.messages.BrokerMaintenanceMessage
import app.broker.mapping.isNotNullAndEmpty
import app.broker.mapping.isSellable
import app.broker.mapping.skipsCurrencyInfo
import app.broker.mapping.skipsCustodyTypeInfo
import app.broker.mapping.skipsForeignCustodyInfo
import app.broker.mapping.skipsLockupInfo
import app.broker.mapping.skipsSafekeepingInfo
import app.instrument.InstrumentDetailsUiState
import app.instrument.OrderButtonsState
import app.result.Result
import app.result.toResult
import com.solvevia.banking.api.broker.model.shared.PortfolioInstrument
import app.text3.Text
import app.tracking7.DepotTracker
import ui.state.ControlState
import uikit.R
import app.broker.orders.BrokerAccountProvider
import app.broker.orders.ContentfulMessageProvider
import app.broker.orders.HistoricPriceProvider
import app.broker.orders.IncompleteExperienceTracker
import app.broker.orders.InstrumentDetailsProvider
import app.broker.orders.ListingsProvider
import app.broker.orders.PortfolioPositionProvider
import app.broker.orders.QuoteProvider
import app.broker.orders.RegulatoryDocumentProvider
import java.math.BigDecimal

/**
 * Each stream and request is registered with addDisposable, and most subscriptions run on the io
 * scheduler. For that reason UI effects use postValue, and state is exposed as StateFlow.
 */
@Keep
class InstrumentDetailsViewModel(
    private val accountId: Id,
    private val instrument: Instrument,
    private val instrumentFromPosition: Boolean,
    private val getInstrumentPositionsUseCase: PortfolioPositionProvider,
    private val getListingsUseCase: ListingsProvider,
    private val getInstrumentUseCase: InstrumentDetailsProvider,
    private val getBrokerAccountUseCase: BrokerAccountProvider,
    private val getMessageUseCase: ContentfulMessageProvider,
    private val bannerUseCase: CommunicationBannerManager,
    private val getRegulatoryDocumentsUseCase: RegulatoryDocumentProvider,
    private val getHistoricPriceDataUseCase: HistoricPriceProvider,
    private val getQuotesUseCase: QuoteProvider,
    private val experienceIncompletePrefUseCase: IncompleteExperienceTracker,
    private val trackingManager: DepotTracker,
    private val amountFormatter: AmountFormatter,
    private val performanceFormatter: PerformanceFormatter,
    private val featureToggleService: FeatureFlags,
    private val schedulerProvider: SchedulerProvider,
) : DisposableViewModel() {

    /**
     * Set on every account emission. isRiskClassAllowed calls requireNotNull on it, so building a
     * buy order or an AIP plan before the account arrives throws.
     */
    private var account: Account? = null
    /**
     * Replaced on each positions emission. The sell flow throws IllegalStateException while it is
     * still null.
     */
    private var positions: List<Position>? = null
    /**
     * Stored by doOnSuccess before handleInstrumentDetails runs, so the button getters already see
     * it there. While it is null, buy and AIP compute to DISABLED and the AIP click does nothing.
     */
    private var instrumentDetails: InstrumentDetails? = null
    /**
     * null means instrument details were never requested. onScreenStateUpdated sets Loading, and
     * the document request later sets Success or Error. It is not a stream input, so a change
     * shows up only at the next combined emission.
     */
    private var regulatoryDocumentsState: Result<List<RegulatoryDocument>>? = null
    /**
     * The last known quote, kept across emissions so that a later Idle or Loading from the quote
     * stream does not erase a quote already shown.
     */
    private var currentQuote: Quote? = null
    /**
     * Mirrors every quote-stream emission, including Loading, so it is null while a quote loads or
     * is missing. Both order builders pass it on.
     */
    private var initialQuote: Quote? = null

    /**
     * Stays Loading until combineLatest first emits. If the combined stream fails before that, it
     * never leaves Loading.
     */
    private val _screenState = MutableStateFlow<Resource<InstrumentDetailsUiState>>(Resource.Loading)
    val screenState: StateFlow<Resource<InstrumentDetailsUiState>> = _screenState.asStateFlow()

    private val _titleState = MutableStateFlow<Text>(Text.empty())
    val titleState: StateFlow<Text> = _titleState.asStateFlow()

    /**
     * A one-shot event holder. postValue is used because the callers run on io scheduler threads.
     */
    private val _events = SingleLiveEvent<InstrumentDetailsEffect>()
    val events: LiveData<InstrumentDetailsEffect> = _events.asLiveData()

    /**
     * A PublishSubject drops values sent before subscription, so buttonStatesStream seeds it.
     * Without that seed, combineLatest could not emit until instrument details arrived.
     */
    private val buttonStatesSubject = PublishSubject.create<OrderButtonsState>()
    private val timeRangeSubject = PublishSubject.create<HistoricPriceDataTimeRange>()
    /**
     * Keeps the last action ids for loadBanners. It is fed only by handleInstrumentDetails.
     */
    private val actionIdsSubject = BehaviorSubject.create<List<String>>()
    /**
     * Filled from successful fetches and never cleared. Selecting a range again reuses the earlier
     * data for the rest of the view model's life.
     */
    private val priceCache = HashMap<HistoricPriceDataTimeRange, HistoricPriceData>()

    init {
        // combineLatest waits until each of the six sources has emitted once, then recombines the
        // latest values on every later emission. Price, quote and banner errors are caught inside
        // their sources. Errors from positions or account end the whole stream in sendErrorEvent.
        addDisposable(
            Observable.combineLatest(
                loadPositions(),
                buttonStatesStream(),
                loadAccount(),
                loadHistoricPrices(),
                loadQuote(),
                loadBanners(),
                createScreenStateCombiner()
            )
                .map { it.toResource() }
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(::onScreenStateUpdated, ::sendErrorEvent)
        )

        // Runs apart from the screen stream, so a failing message source never affects the screen
        // state.
        observeMessages()
    }

    /**
     * The defaults are evaluated at call time, so a call with no arguments recomputes all three
     * states from the current instrumentDetails and regulatoryDocumentsState. Note that
     * OrderButtonsState takes sell, buy, aip, which differs from the parameter order here. Each
     * call emits into the combined stream and rebuilds the whole screen.
     */
    private fun publishButtonStates(
        buyButtonState: ControlState = getBuyButtonState(),
        sellButtonState: ControlState = getSellButtonState(),
        aipButtonState: ControlState = getAipButtonState(),
    ) = buttonStatesSubject.onNext(
        OrderButtonsState(
            sellButtonState,
            buyButtonState,
            aipButtonState,
        )
    )

    private fun onOrderCreationError(error: Throwable) {
        _events.postValue(InstrumentDetailsEffect.Error(error))
        TrackingDispatcher.track(ErrorEvent(null, error))
    }

    private fun storeAccount(value: Account) {
        account = value
    }

    private fun storeInstrumentDetails(details: InstrumentDetails) {
        instrumentDetails = details
    }

    private fun storePositions(list: List<Position>) {
        positions = list
    }

    /**
     * Called for every quote emission. Loading or Idle resets initialQuote to whatever getOrNull
     * yields for them.
     */
    private fun storeQuote(quote: Quote?) {
        initialQuote = quote
    }

    /**
     * A failure here is tracked but shows no error to the user.
     */
    private fun observeMessages() {
        addDisposable(
            getMessageUseCase.getMessages()
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(
                    ::showMaintenanceMessage,
                    { TrackingDispatcher.track(ErrorEvent(null, it)) }
                )
        )
    }

    /**
     * experienceInfoIncomplete comes from isRiskClassAllowed, so this needs the account to be
     * loaded. A buy order never carries a preset quantity.
     */
    private fun createBuyOrderData(
        listings: Listings,
        regulatoryDocuments: List<RegulatoryDocument>,
    ): OrderCreationData = OrderCreationData(
        accountId = accountId,
        side = Side.BUY,
        listings = listings,
        regulatoryDocuments = regulatoryDocuments,
        quote = initialQuote,
        experienceInfoIncomplete = isRiskClassAllowed(),
        availableQuantity = null,
        multipleSellablePositions = false,
    )

    /**
     * Returns null when instrumentDetails is missing or its key figures are of another type, and
     * the caller turns that into an empty list. For stocks, the analyst header and rating rows
     * appear only when analystRecommendations is non-null. For funds and ETFs, the header is kept
     * only together with a non-null item, giving an empty list otherwise.
     */
    private fun createKeyFigureItems(currentQuote: BigDecimal?): List<InstrumentDetailsItem>? {
        return when (val keyFigures = instrumentDetails?.keyFigures) {
            is StockKeyFigures -> {
                val analystResearchHeader = InstrumentDetailsHeaderItem(Text.Res(R.string.key_figures))
                val keyInformation =
                    InstrumentDetailsDividendsItem.create(keyFigures, amountFormatter)
                val analystRatingHeaderItem = InstrumentDetailsAnalystsRatingHeaderItem.create(
                    keyFigures.analystRecommendations,
                    amountFormatter
                )
                    .takeIf { keyFigures.analystRecommendations != null }
                val analystsRatingDetails = InstrumentDetailsAnalystsRatingItem.fromAnalystRecommendations(
                    keyFigures.analystRecommendations,
                    currentQuote,
                    amountFormatter
                )
                    .takeIf { keyFigures.analystRecommendations != null }

                listOfNotNull<InstrumentDetailsItem>(
                    analystResearchHeader,
                    keyInformation,
                    analystRatingHeaderItem,
                    analystsRatingDetails
                )
            }
            is FundKeyFigures, is EtfKeyFigures -> {
                val header = InstrumentDetailsHeaderItem(Text.Res(R.string.fund_key_figures))
                val keyInformation = InstrumentDetailsFundEtfItem.create(
                    instrument.assetClass,
                    keyFigures,
                    amountFormatter
                )
                keyInformation?.let { listOf<InstrumentDetailsItem>(header, it) }.orEmpty()
            }
            else -> null
        }
    }

    /**
     * Builds one position's block. index > 0 is passed to the split item, so only the first
     * position gets false.
     */
    private fun createPositionItems(
        position: Position,
        positions: List<Position>,
        index: Int,
    ): List<InstrumentDetailsItem> {
        val positionItem = InstrumentDetailsSplitItem.createSplitItem(position, amountFormatter, index > 0)
        val gewinnUndVerlust =
            InstrumentDetailsPerformanceItem.createPerformanceItem(position, performanceFormatter)
        val gesamtbestand =
            InstrumentDetailsPerformanceItem.createCurrentValueItem(position, amountFormatter)
        val safekeeping =
            InstrumentDetailsAttributeItem.fromCharacteristic(position)
                .takeUnless { position.custody.skipsSafekeepingInfo() }
        val custodyTypeForeignCustody =
            InstrumentDetailsAttributeItem.fromCustodyType(position).takeUnless {
                position.custody.skipsCustodyTypeInfo() || position.custody.skipsForeignCustodyInfo()
            }
        // The currency and lockup rows appear only when more than one position exists and the
        // custody does not skip them. With a single position both are dropped.
        val currency =
            InstrumentDetailsAttributeItem.placeholder()
                .takeIf { positions.size > 1 && !position.custody.skipsCurrencyInfo() }
        val lockedUpTranType =
            InstrumentDetailsAttributeItem.fromBlock(position)
                .takeIf { positions.size > 1 && !position.custody.skipsLockupInfo() }
        val exchangeRateItem = InstrumentDetailsExchangeRateItem.fromPosition(position, amountFormatter)

        // listOfNotNull drops the rows suppressed above. The positions wildcard is applied to the
        // rest, and filterIsInstance keeps only InstrumentDetailsItem results.
        return listOfNotNull<PositionedCopyable<*>>(
            positionItem,
            gewinnUndVerlust,
            gesamtbestand,
            safekeeping,
            custodyTypeForeignCustody,
            currency,
            lockedUpTranType,
            exchangeRateItem
        )
            .applyPositionsWildcard()
            .filterIsInstance<InstrumentDetailsItem>()
    }

    /**
     * The quantity depends on how many positions have a sellable custody. With one, it is that
     * position's quantity. With none, it is zero pieces. With two or more, it is null and
     * multipleSellablePositions is true.
     */
    private fun createSellOrderData(
        listings: Listings,
        positions: List<Position>,
    ): OrderCreationData {
        val hasTplTransaction = positions.count { it.custody.isSellable() } > 1
        // With several sellable positions the quantity is left open
        val orderQuantity = when {
            hasTplTransaction.not() -> positions.firstOrNull { it.custody.isSellable() }
                ?.quantity ?: Amount(BigDecimal.ZERO, Units.PIECES, null)
            else -> null
        }
        return OrderCreationData(
            accountId = accountId,
            side = Side.SELL,
            listings = listings,
            regulatoryDocuments = emptyList(),
            experienceInfoIncomplete = false,
            quote = initialQuote,
            availableQuantity = orderQuantity,
            multipleSellablePositions = hasTplTransaction,
        )
    }

    /**
     * doOnNext stores each account before it reaches combineLatest, so the stored field matches
     * what the screen shows.
     */
    private fun loadAccount(): Observable<Account> =
        getBrokerAccountUseCase.getAccount(accountId)
            .doOnNext(::storeAccount)

    /**
     * Compared with buy, AIP is stricter. It is ENABLED only when the instrument is tradeable and
     * documents are a Success. null, Loading or Error keep it DISABLED.
     */
    private fun getAipButtonState(): ControlState {
        val aipSupported = instrumentDetails?.isTradeable == true
        return when {
            aipSupported && regulatoryDocumentsState !is Result.Success<*> -> ControlState.DISABLED
            aipSupported -> ControlState.ENABLED
            else -> ControlState.DISABLED
        }
    }

    /**
     * Buy is DISABLED only on a document Error. A tradeable instrument whose documents are null or
     * still Loading computes to ENABLED here.
     */
    private fun getBuyButtonState(): ControlState =
        when {
            instrumentDetails?.isTradeable == true &&
                regulatoryDocumentsState is Result.Error -> ControlState.DISABLED
            instrumentDetails?.isTradeable == true -> ControlState.ENABLED
            else -> ControlState.DISABLED
        }

    /**
     * Recomputed defaults always leave sell enabled. Only explicit arguments in the callers
     * disable it.
     */
    private fun getSellButtonState(): ControlState = ControlState.ENABLED

    /**
     * switchMap drops the banner subscription for the old ids when new ids arrive. Errors are
     * tracked and replaced by NO_BANNERS so the screen stream survives. The NO_BANNERS start value
     * lets the screen render before any action ids exist.
     */
    private fun loadBanners(): Observable<CommunicationBannerGroupItem> =
        actionIdsSubject.switchMap { actionIds ->
            bannerUseCase.observePromoBanners(actionIds)
                .doOnError { TrackingDispatcher.track(ErrorEvent(null, it)) }
                .onErrorReturnItem(CommunicationBannerGroupItem.NO_BANNERS)
        }
            .startWithItem(CommunicationBannerGroupItem.NO_BANNERS)
            .subscribeOn(schedulerProvider.ioScheduler)

    /**
     * The first range is P5Y. For each range, Loading is emitted first, then the data or an Error,
     * always paired with the range it belongs to. switchMap drops a pending fetch when a new range
     * is chosen, so a late answer for the old range cannot arrive.
     */
    private fun loadHistoricPrices(): Observable<Pair<HistoricPriceDataTimeRange, Result<HistoricPriceData>>> =
        timeRangeSubject
            .startWithItem(HistoricPriceDataTimeRange.P5Y)
            .switchMap { timeRange ->
                fetchHistoricPrices(timeRange)
                    .startWithItem(Result.Loading)
                    .onErrorResumeNext {
                        TrackingDispatcher.track(ErrorEvent(null, it))
                        Observable.just<Result<HistoricPriceData>>(Result.Error(it))
                    }
                    .map { Pair(timeRange, it) }
            }

    /**
     * A cache hit returns synchronously without touching the network. On a miss, the data is
     * fetched by ISIN and stored before being wrapped in a Result.
     */
    private fun fetchHistoricPrices(timeRange: HistoricPriceDataTimeRange): Observable<Result<HistoricPriceData>> {
        val cachedData = priceCache[timeRange]
        return when {
            cachedData != null -> Observable.just(toResult(cachedData))
            else -> getHistoricPriceDataUseCase.getHistoricPrices(
                instrument.identifiers.isin,
                timeRange
            )
                .doOnSuccess { priceCache[timeRange] = it }
                .map { toResult(it) }
                .subscribeOn(schedulerProvider.ioScheduler)
                .toObservable()
        }
    }

    /**
     * Opened from a position, the passed instrument is used as is. Otherwise the instrument of the
     * first position with the same ISIN is preferred, and the passed one is the fallback.
     */
    private fun resolveInstrument(positions: List<Position>): Instrument {
        return when {
            instrumentFromPosition -> instrument
            else -> positions
                .find { position -> position.instrument.identifiers.isin == instrument.identifiers.isin }
                ?.instrument ?: instrument
        }
    }

    /**
     * Throws IllegalStateException whenever the document state is null or getOrNull yields null.
     * Only documents flagged mandatory are passed on.
     */
    private fun getMandatoryDocuments(): List<RegulatoryDocument> =
        (regulatoryDocumentsState?.getOrNull() ?: throw IllegalStateException("Invalid state"))
            .filter { it.mandatory }

    /**
     * The seed puts sell and buy in LOADING and hides AIP until instrument details decide the real
     * states.
     */
    private fun buttonStatesStream(): Observable<OrderButtonsState> = buttonStatesSubject
        .startWithItem(
            OrderButtonsState(
                ControlState.LOADING,
                ControlState.LOADING,
                ControlState.HIDDEN
            )
        )

    /**
     * Positions are queried by ISIN, so every returned position concerns this instrument.
     */
    private fun loadPositions(): Observable<List<Position>> =
        getInstrumentPositionsUseCase.getPositionsByIsin(accountId, instrument.identifiers.isin)
            .doOnNext { storePositions(it) }

    /**
     * Opened from a position, this emits a single Idle and the quote is taken from the positions.
     * Otherwise it emits Loading first, then the first quote or Idle for an empty list. Errors end
     * in Idle through quoteErrorFallback.
     */
    private fun loadQuote(): Observable<Result<Quote>> {
        return when {
            instrumentFromPosition -> Observable.just<Result<Quote>>(Result.Idle)
            else -> getQuotesUseCase.getQuotes(instrument.identifiers.isin, null)
                .map<Result<Quote>> { it.firstOrNull()?.let { quote -> toResult(quote) } ?: Result.Idle }
                .onErrorReturn(::quoteErrorFallback)
                .toObservable()
                .startWithItem(Result.Loading)
                .doOnNext { storeQuote(it.getOrNull()) }
        }
    }

    /**
     * A 404 counts as "no quote" and is not tracked, while other failures are tracked. Both return
     * Idle, so a quote failure never fails the screen.
     */
    private fun quoteErrorFallback(error: Throwable): Result<Quote> {
        if (isNotFoundError(error).not()) {
            TrackingDispatcher.track(ErrorEvent(null, error))
        }
        return Result.Idle
    }

    /**
     * Throws if the account has not arrived yet. Returns true only when isNotNullAndEmpty holds
     * for the risk classes and the incomplete-experience notice was not shown recently.
     */
    private fun isRiskClassAllowed(): Boolean {
        val account = requireNotNull(account)
        return account.riskClasses.isNotNullAndEmpty() &&
            experienceIncompletePrefUseCase.wasShownRecently().not()
    }

    /**
     * Any error that is not an ApiException, or has no error status, counts as not-found false.
     */
    private fun isNotFoundError(error: Throwable) =
        (error as? ApiException)?.error?.statusCode == 404

    /**
     * The lambda's parameter order must match the source order passed to combineLatest in init.
     * Changing one without the other would fail to compile or mix up the values.
     */
    private fun createScreenStateCombiner(): Function6<List<Position>, OrderButtonsState, Account,
        Pair<HistoricPriceDataTimeRange, Result<HistoricPriceData>>, Result<Quote>, CommunicationBannerGroupItem,
        InstrumentDetailsUiState> =
        Function6 { positions, buttonsState, account, historicPriceData, quoteOfRandomMarket, banners ->
            combineScreenState(positions, buttonsState, account, historicPriceData, quoteOfRandomMarket, banners)
        }

    /**
     * Runs on every combined emission. Besides returning the item list, it updates currentQuote
     * and the title as side effects. It also reads fields such as instrumentDetails and
     * regulatoryDocumentsState that are not stream inputs.
     */
    private fun combineScreenState(
        positions: List<Position>,
        buttonsState: OrderButtonsState,
        account: Account,
        historicPriceData: Pair<HistoricPriceDataTimeRange, Result<HistoricPriceData>>,
        quoteOfRandomMarket: Result<Quote>,
        banners: CommunicationBannerGroupItem,
    ): InstrumentDetailsUiState {
        // The banner group item is added only when at least one banner is present.
        val bannerItemsGroup = banners
            .takeIf { it.list.isNotEmpty() }
            ?.let { InstrumentDetailsBannerGroupItem(it) }
        val resolvedInstrument = resolveInstrument(positions)
        // Precedence: the first position with a quote, then the quote stream's value, then the
        // previous quote. For example, Idle after a successful quote keeps the old one.
        currentQuote = positions.firstNotNullOfOrNull { it.quote }
            ?: quoteOfRandomMarket.getOrNull()
            ?: currentQuote
        // A local copy so the nullable property can be used with smart casts below.
        val currentQuote = this.currentQuote
        // Without any quote the chart keeps loading while the quote is still loading
        val historicPriceDataResult: Result<HistoricPriceData> = when {
            // For example, cached prices that arrive before the first quote still show as Loading
            // until the quote stream leaves Loading or a position supplies a quote.
            currentQuote == null && quoteOfRandomMarket == Result.Loading -> Result.Loading
            else -> historicPriceData.second
        }
        val stockChartData = InstrumentDetailsStockChartItem(
            StockChartViewData(
                historicPriceDataResult,
                historicPriceData.first,
                featureToggleService.isEnabled(FeatureToggle.STOCK_CHART)
            ),
            QuoteViewData(currentQuote)
        )
        // This item is created every time, but it is kept in the final list only when trading is
        // enabled on the account and ORDER_FLOW is on.
        val orderButtonsState =
            InstrumentDetailsOrderButtonsItem.create(positions, instrumentDetails, buttonsState)
        val disclaimerMessage =
            InstrumentDetailsDisclaimerItem(Text.Res(R.string.tech_investmentinfo_disclaimer))
        // Because setRegulatoryDocuments also publishes button states, that emission triggers the
        // rebuild that refreshes this item and the document list.
        val noDocuments = InstrumentDetailsNoDocumentsItem.create(regulatoryDocumentsState)

        // The Positions header appears only when there are positions, followed by each position's
        // rows in list order.
        val tplTransactionPositionsItems = buildList<InstrumentDetailsItem> {
            if (positions.isNotEmpty()) {
                add(InstrumentDetailsHeaderItem(Text.Res(R.string.positions)))
            }
            addAll(
                positions
                    .mapIndexed { index, position ->
                        createPositionItems(position, positions, index)
                    }
                    .flatten()
            )
        }

        // The data-and-documents section with the expiration date exists only for instruments with
        // a maturity date.
        val maturityDate = resolvedInstrument.maturityDate
        val instrumentDetailsItems = buildList<InstrumentDetailsItem> {
            if (maturityDate != null) {
                add(InstrumentDetailsHeaderItem(Text.Res(R.string.tech_dataanddocuments)))
                add(
                    InstrumentDetailsTitleValueItem.ofResource(
                        R.string.tech_expirationdate,
                        maturityDate.formatNumericDate()
                    )
                )
            }
        }

        // The background information section is always present.
        val informationSectionItems = listOf<InstrumentDetailsItem>(
            InstrumentDetailsHeaderItem(
                Text.Res(R.string.tech_backgroundinformation)
            ),
            InstrumentDetailsTitleValueItem.ofInstrument(resolvedInstrument),
            InstrumentDetailsIdentifierItem.create(resolvedInstrument)
        )
        val fundEtfKeyInformationItems =
            InstrumentDetailsFundEtfDetailsItem.fromKeyFigures(instrumentDetails?.keyFigures).orEmpty()
        val stockKeyInformation =
            InstrumentDetailsStockKeyInformationItem.create(instrumentDetails?.keyFigures)
        val fundEtfKeyInformation =
            InstrumentDetailsFundEtfKeyInformationItem.create(
                instrumentDetails?.keyFigures,
                amountFormatter
            )
        // The key information header is shown only when at least one of the two key information
        // items exists.
        val etfFundKeyInformationItem =
            InstrumentDetailsHeaderItem(Text.Res(R.string.key_information))
                .takeIf { stockKeyInformation != null || fundEtfKeyInformation != null }
        val documentListItem = InstrumentDetailsDocumentsItem
            .fromRegulatoryDocuments(regulatoryDocumentsState?.getOrNull())

        val isOrderFlowEnabled = featureToggleService.isEnabled(FeatureToggle.ORDER_FLOW)

        // The current price value feeds the analyst rating rows, and null is passed when no quote
        // is known.
        val keyFigures = createKeyFigureItems(currentQuote?.price?.value).orEmpty()

        // This fixes the section order of the screen, from the chart at the top down to the
        // document list at the end.
        val items = listOfNotNull<InstrumentDetailsItem>(
            stockChartData,
            orderButtonsState.takeIf { account.tradingEnabled && isOrderFlowEnabled },
            disclaimerMessage,
            bannerItemsGroup,
            noDocuments,
        ) +
            tplTransactionPositionsItems +
            instrumentDetailsItems +
            listOfNotNull<InstrumentDetailsItem>(
                etfFundKeyInformationItem,
                stockKeyInformation,
                fundEtfKeyInformation
            ) +
            informationSectionItems +
            fundEtfKeyInformationItems +
            keyFigures +
            listOfNotNull<InstrumentDetailsItem>(documentListItem)

        // The title follows the resolved instrument, so it can change once positions supply a
        // different instrument.
        _titleState.value = Text.Value(resolvedInstrument.name.short)
        return InstrumentDetailsUiState(items)
    }

    private fun navigateToOrder(orderData: OrderCreationData) {
        _events.postValue(InstrumentDetailsEffect.NavigateToOrderFlow(orderData))
    }

    /**
     * Both outcomes end in publishButtonStates, which recomputes buy and AIP and rebuilds the
     * screen with the new document state.
     */
    private fun loadRegulatoryDocuments(priip: Priip) {
        addDisposable(
            getRegulatoryDocumentsUseCase
                .getRegulatoryDocuments(
                    instrument.identifiers.isin,
                    priip.isAlternativeInvestmentFund
                )
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(
                    ::setRegulatoryDocuments,
                    ::setRegulatoryDocumentsError
                )
        )
    }

    /**
     * doOnSuccess stores the details before the subscriber runs, so the getters called from
     * handleInstrumentDetails already see them.
     */
    private fun loadInstrumentDetails() {
        addDisposable(
            getInstrumentUseCase.getInstrumentDetails(instrument.identifiers.isin)
                .doOnSuccess(::storeInstrumentDetails)
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(::handleInstrumentDetails, ::handleInstrumentError)
        )
    }

    /**
     * Does nothing until instrumentDetails is set. It runs on the caller's thread, so the throws
     * in getMandatoryDocuments or isRiskClassAllowed are not caught here. The AIP button is
     * enabled only when documents are a Success.
     */
    private fun navigateToAipPlan() {
        instrumentDetails?.let {
            val regulatoryDocuments = getMandatoryDocuments()
            val isRiskTplAllowed = isRiskClassAllowed()
            val aipOrderDataModel = AipOrderDataModel(
                false,
                accountId,
                it.identifiers.isin,
                it.name.short,
                it.assetClass == AssetClass.STOCK,
                it.automaticInvestmentPlanInformation.minimumRate,
                regulatoryDocuments,
                isRiskTplAllowed
            )
            _events.postValue(InstrumentDetailsEffect.NavigateToAipCreation(aipOrderDataModel))
        }
    }

    /**
     * Handles a terminal error of the combined screen stream. After this, the screen state keeps
     * its last value and no longer updates.
     */
    private fun sendErrorEvent(error: Throwable) {
        _events.postValue(InstrumentDetailsEffect.Error(error))
        TrackingDispatcher.track(ErrorEvent(null, error))
    }

    /**
     * regulatoryDocumentsState stays Loading, so onScreenStateUpdated never retries the request.
     * actionIdsSubject also never emits, so banners stay empty.
     */
    private fun handleInstrumentError(error: Throwable) {
        publishButtonStates(
            buyButtonState = ControlState.DISABLED,
            sellButtonState = ControlState.DISABLED,
            aipButtonState = ControlState.HIDDEN
        )
        _events.postValue(InstrumentDetailsEffect.Error(error))
        TrackingDispatcher.track(ErrorEvent(null, error))
    }

    /**
     * Not tradeable disables buy and hides AIP, and leaves the document state at Loading. If
     * neither documents nor an alternative investment fund apply, an empty Success is set and all
     * states are recomputed. Otherwise buy shows LOADING and AIP stays hidden until the document
     * request resolves.
     */
    private fun handleInstrumentDetails(instrumentDetails: InstrumentDetails) {
        val priip = instrumentDetails.priip
        when {
            instrumentDetails.isTradeable.not() -> publishButtonStates(
                buyButtonState = ControlState.DISABLED,
                sellButtonState = ControlState.ENABLED,
                aipButtonState = ControlState.HIDDEN
            )
            priip.documentsRequired.not() && priip.isAlternativeInvestmentFund.not() -> {
                regulatoryDocumentsState = Result.Success(emptyList())
                publishButtonStates()
            }
            else -> {
                publishButtonStates(
                    buyButtonState = ControlState.LOADING,
                    sellButtonState = ControlState.ENABLED,
                    aipButtonState = ControlState.HIDDEN
                )
                loadRegulatoryDocuments(priip)
            }
        }
        // Sent in every branch, so banners load for tradeable and non-tradeable instruments alike.
        actionIdsSubject.onNext(instrumentDetails.actionIds)
    }

    /**
     * Only the first message that disables trading is shown, and the rest are ignored.
     */
    private fun showMaintenanceMessage(maintenanceMessages: List<BrokerMaintenanceMessage>) {
        maintenanceMessages.firstOrNull { it.disableTrading }?.let { message ->
            _events.postValue(InstrumentDetailsEffect.MaintenanceMode(message.title, message.message))
        }
    }

    private fun setRegulatoryDocumentsError(error: Throwable) {
        TrackingDispatcher.track(ErrorEvent(null, error))
        regulatoryDocumentsState = Result.Error(error)
        publishButtonStates()
    }

    private fun setRegulatoryDocuments(documents: List<RegulatoryDocument>) {
        regulatoryDocumentsState = Result.Success(documents)
        publishButtonStates()
    }

    /**
     * The null check combined with setting Loading makes the details request run at most once, on
     * the first screen emission. With ORDER_FLOW off it never runs, so the buttons keep their seed
     * states and instrumentDetails stays null.
     */
    private fun onScreenStateUpdated(state: Resource<InstrumentDetailsUiState>) {
        _screenState.value = state
        if (regulatoryDocumentsState == null && featureToggleService.isEnabled(FeatureToggle.ORDER_FLOW)) {
            regulatoryDocumentsState = Result.Loading
            loadInstrumentDetails()
        }
    }

    /**
     * The buttons lock while listings load. doFinally restores the computed states after success,
     * error or disposal. A throw from getMandatoryDocuments inside map reaches
     * onOrderCreationError.
     */
    private fun startBuyOrderFlow() {
        publishButtonStates(
            buyButtonState = ControlState.LOADING,
            sellButtonState = ControlState.DISABLED,
            aipButtonState = ControlState.DISABLED
        )

        addDisposable(
            getListingsUseCase.getListings(
                accountId, instrument.identifiers.isin, Side.BUY
            )
                .map { createBuyOrderData(it, getMandatoryDocuments()) }
                .subscribeOn(schedulerProvider.ioScheduler)
                .doFinally { resetButtonsAfterBuy() }
                .subscribe(::navigateToOrder, ::onOrderCreationError)
        )
    }

    /**
     * A null positions list makes map throw, and that error is reported through
     * onOrderCreationError like a failed listings request.
     */
    private fun startSellOrderFlow() {
        publishButtonStates(
            buyButtonState = ControlState.DISABLED,
            sellButtonState = ControlState.LOADING,
            aipButtonState = ControlState.DISABLED
        )

        addDisposable(
            getListingsUseCase.getListings(
                accountId, instrument.identifiers.isin, Side.SELL
            )
                .map { createSellOrderData(it, positions ?: throw IllegalStateException("Invalid state")) }
                .subscribeOn(schedulerProvider.ioScheduler)
                .doFinally { resetButtonsAfterSell() }
                .subscribe(::navigateToOrder, ::onOrderCreationError)
        )
    }

    /**
     * Recomputes the states instead of restoring earlier ones, so a document result that arrived
     * during the flow is reflected.
     */
    private fun resetButtonsAfterBuy() {
        publishButtonStates()
    }

    private fun resetButtonsAfterSell() {
        publishButtonStates()
    }

    /**
     * loadHistoricPrices reacts to this by switching to the new range and dropping any pending
     * fetch.
     */
    fun selectTimeRange(timeRange: HistoricPriceDataTimeRange) {
        timeRangeSubject.onNext(timeRange)
    }

    fun dismissBanner(banner: CommunicationBannerListItem) {
        bannerUseCase.dismissBanner(banner)
    }

    /**
     * Loads details for another ISIN without touching this screen's stored state. The result is
     * mapped to a PortfolioInstrument for the navigation effect, and failures are only tracked.
     */
    fun openInstrument(isin: String) {
        addDisposable(
            getInstrumentUseCase
                .getInstrumentDetails(isin)
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(
                    { _events.postValue(InstrumentDetailsEffect.NavigateToTopFiveInstrument(PortfolioInstrument(it.name, it.identifiers, it.units, it.currencyCode, it.maturityDate, it.assetClass))) },
                    { TrackingDispatcher.track(ErrorEvent(null, it)) }
                )
        )
    }

    /**
     * trackWphgOrder is called for every click type before dispatch, including an AIP click that
     * ends up doing nothing.
     */
    fun onAction(action: ClickEvent) {
        trackingManager.trackWphgOrder()
        when (action) {
            ClickEvent.OnBuyClick -> startBuyOrderFlow()
            ClickEvent.OnSellClick -> startSellOrderFlow()
            ClickEvent.OnAipClick -> navigateToAipPlan()
        }
    }
}
