/*
 * Registers the broker feature's Koin definitions: four session-scoped stores and caches,
 * stateless formatters and mappers, API and loader factories, providers bound to an account Id,
 * and view models. Each view model definition passes the resolving Scope and the caller's
 * parametersOf values to a private create function, which pulls each collaborator with get and
 * forwards the account Id to nested lookups by wrapping it in a new ParametersHolder.
 * Collaborators that keep per-user state are fetched from the scope whose id is USER_SESSION, so
 * that scope must be open before any definition that reaches it is resolved.
 */
package app.broker.di

import app.broker.BrokerServices
import app.banking.cache.BrokerAccountCache
import app.banking.cache.NationalitiesRepository
import app.brokerdata.AutomaticInvestmentPlanCache
import app.brokerdata.OrderBookEntryCache
import app.brokerdata.PortfolioCache
import app.zentevan.effect.OrderErrorMapper
import app.broker.format.AmountFormatter
import app.broker.format.PerformanceFormatter
import app.broker.orders.AipOrderPreparer
import app.broker.orders.AipOrderProcessor
import app.broker.orders.AutomaticInvestmentPlanProvider
import app.broker.orders.BrokerAccountProvider
import app.broker.orders.ContentfulMessageProvider
import app.broker.orders.HistoricPriceProvider
import app.broker.orders.IncompleteExperienceTracker
import app.broker.orders.InitiatedOrderProvider
import app.broker.orders.InstrumentDetailsProvider
import app.broker.orders.InstrumentSearcher
import app.broker.orders.ListingsProvider
import app.broker.orders.OrderBookProvider
import app.broker.orders.PlaceOrderUseCase
import app.broker.orders.PortfolioPositionProvider
import app.broker.orders.PortfolioRefresher
import app.broker.orders.PositionProvider
import app.broker.orders.PositionsFilterStore
import app.broker.orders.PreparedOrderFactory
import app.broker.orders.QuoteProvider
import app.broker.orders.RegulatoryDocumentProvider
import app.broker.orders.BrokerAccountService
import app.galviria.PlaceOrderViewModel
import app.taxinfo.TaxInformationViewModel
import app.product.ProductConfigurationService
import app.product.ProductStore
import app.product.CountryNameResolver
import app.positions.PortfolioItemsMapper
import app.positions.PositionListBuilder
import app.positions.PortfolioViewModel
import app.portfolio.PortfolioViewModel as PortfolioModelViewModel
import app.portfolio.PerformanceViewItemMapper
import app.portfolio.DonutChartMapper
import app.portfolio.AssetClassViewModel
import app.scheduling.SchedulerProvider
import app.feature.toggle.FeatureFlags
import app.tracking7.DepotTracker
import pdfpreview2.PdfPreviewViewModel
import app.orderbook.OrderBookListMapper
import app.orderbook.AutomaticInvestmentPlanMapper
import app.orderbook.OrderBookViewModel
import app.aip.list.InvestmentPlansViewModel
import app.orderbook3.OrderBookEntryMapper
import app.orderbook3.HeaderSectionMapper
import app.orderbook3.DetailsSectionMapper
import app.orderbook3.OrderBookListItemMapper
import aip.details.AipDetailsMapper
import aip.details.AipDetailsViewModel
import orderbook.details.OrderBookDetailsViewModel
import zenlefen.AipOrderAmountViewModel
import zenvirix.ExecutionDayHelper
import zenvirix.AipScheduleViewModel
import orderoptions.OrderOptionsHelper
import orderoptions.OrderOptionsViewModel
import app.order2.OrderChangeViewModel
import orderoverview.OrderOverviewViewModel
import app.zalvovik.AipOrderOverviewViewModel
import app.brimedex.PositionsFilterItemMapper
import app.brimedex.PositionsFilterViewModel
import app.instrument.search.InstrumentSearchViewModel as InstrumentSearchScreenViewModel
import veltalia.InstrumentSearchViewModel
import app.dalberel.BrokerOnboardingInfoViewModel
import app.tortarex.AccountDetailsViewModel
import broker.onboarding.reference.ReferenceAccountViewModel
import h9.ContentModalViewModel
import valdelix.NationalIdViewModel
import broker.limittype.selection.LimitTypeSelectionViewModel
import chargeback.validity.ValidityViewModel
import onboarding.residency.compose.ResidencyNotEligibleViewModel
import app.personalinfo.CustomerDetailsCombiner
import app.personalinfo.TaxInformationFetcher
import app.text3.Text
import app.text3.orEmpty
import broker.service.AutomaticInvestmentPlanApi
import broker.service.AutomaticInvestmentPlanListLoader
import broker.service.BrokerMessageRepository
import broker.service.HistoricPriceApi
import broker.service.InstrumentDetailsApi
import broker.service.InstrumentSearchApi
import broker.service.ListingsApi
import broker.service.OrderApi
import broker.service.OrderBookListLoader
import broker.service.PortfolioLoader
import broker.service.QuoteApi
import broker.service.RegulatoryDocumentApi
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.broker.model.shared.AssetClass
import com.solvevia.banking.api.broker.model.shared.Instrument
import com.solvevia.banking.broker.data.model.AipOrderDataModel
import com.solvevia.banking.broker.data.model.ContentfulMessage
import com.solvevia.banking.broker.data.model.OrderChangeData
import com.solvevia.banking.broker.data.model.OrderCreationData
import com.solvevia.banking.broker.data.model.OrderData
import com.solvevia.banking.broker.presentation.veltalia.InstrumentSearchRequestDTO
import com.solvevia.banking.broker.presentation.accountname.AccountNameViewModel
import com.solvevia.banking.broker.presentation.instrumentdetails.ui.InstrumentDetailsViewModel
import com.solvevia.banking.broker.presentation.orderamount.OrderAmountViewModel
import com.solvevia.banking.broker.presentation.orderoverview.OrderOverviewListMapper
import messages.CommunicationBannerManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.scopedOf
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Nothing here is built when the module loads. Each definition runs only when its type is
 * requested, so the order of declarations below does not fix the order in which objects are
 * constructed.
 */
val brokerModule: Module = module {
    // Definitions in this block give one instance per scope instance created with this qualifier,
    // and only such a scope can resolve them. getScope looks a scope up by its id, so the create
    // functions below reach these four only if the session scope is also created with the id
    // USER_SESSION. Closing that scope drops the instances, and the next session gets new ones.
    scope(named("USER_SESSION")) {
        scopedOf(::PositionsFilterStore)
        scopedOf(::AutomaticInvestmentPlanCache)
        scopedOf(::OrderBookEntryCache)
        scopedOf(::PortfolioCache)
    }

    // A factory builds a new instance on every resolution. factoryOf resolves each constructor
    // argument by type from the resolving scope, so every constructor parameter type of these
    // classes must itself be resolvable there.
    factoryOf(::AmountFormatter)
    factoryOf(::PerformanceFormatter)
    factoryOf(::DepotTracker)
    factoryOf(::OrderBookListMapper)
    factoryOf(::AutomaticInvestmentPlanMapper)
    factoryOf(::OrderBookEntryMapper)
    factoryOf(::AipDetailsMapper)
    factoryOf(::HeaderSectionMapper)
    factoryOf(::DetailsSectionMapper)
    factoryOf(::OrderBookListItemMapper)
    factoryOf(::PortfolioItemsMapper)
    factoryOf(::PositionsFilterItemMapper)
    factoryOf(::OrderOptionsHelper)
    factoryOf(::OrderErrorMapper)
    factoryOf(::ExecutionDayHelper)
    factoryOf(::OrderOverviewListMapper)
    factoryOf(::PerformanceViewItemMapper)
    factoryOf(::DonutChartMapper)
    factoryOf(::PositionListBuilder)
    factoryOf(::PortfolioItemsMapper)

    // The API classes are also rebuilt on each request, so any state they hold lasts only as long
    // as the object that received them.
    factoryOf(::AutomaticInvestmentPlanApi)
    factoryOf(::OrderApi)
    factoryOf(::BrokerMessageRepository)
    factoryOf(::ListingsApi)
    factoryOf(::HistoricPriceApi)
    factoryOf(::InstrumentDetailsApi)
    factoryOf(::InstrumentSearchApi)
    factoryOf(::QuoteApi)
    factoryOf(::RegulatoryDocumentApi)
    // These three loaders need caches from the session scope. Constructor injection from the
    // resolving scope would not look there, so their create functions fetch those caches from the
    // session scope themselves.
    factory { createPortfolioLoader(this) }
    factory { createOrderFactory(this) }
    factory { createAccountFactory(this) }

    // The providers that need no account Id are plain constructor-injected factories. Those that
    // do need one are declared separately below.
    factoryOf(::QuoteProvider)
    factoryOf(::InitiatedOrderProvider)
    factoryOf(::ContentfulMessageProvider)
    factoryOf(::PreparedOrderFactory)
    factoryOf(::OrderBookProvider)
    factoryOf(::AutomaticInvestmentPlanProvider)
    factoryOf(::RegulatoryDocumentProvider)
    factoryOf(::HistoricPriceProvider)
    factoryOf(::InstrumentSearcher)
    factoryOf(::InstrumentDetailsProvider)
    factoryOf(::IncompleteExperienceTracker)
    factoryOf(::AipOrderPreparer)
    factoryOf(::AipOrderProcessor)

    // Each of these five definitions destructures its first parameter as an Id, so callers must
    // supply parametersOf(accountId). If a caller resolves one without it, reading the missing
    // parameter during destructuring fails. The create functions then pass the same Id on to the
    // lookups they make.
    factory { (accountId: Id) -> createWatchlistFactory(this, accountId) }
    factory { (accountId: Id) -> createSimilarFactory(this, accountId) }
    factory { (accountId: Id) -> createOrderFactoryForId(this, accountId) }
    factory { (accountId: Id) -> createQuoteFactory(this, accountId) }
    factory { (accountId: Id) -> createDepotFactory(this, accountId) }
    // These two take no parameters. Each builds a new wrapper around the BrokerAccountCache taken
    // from the session scope.
    factory { createAccountFactoryForBalance(this) }
    factory { createBrokerFactory(this) }

    // A viewModel definition is a factory whose instance the Android ViewModelStore keeps for its
    // owner. Parameters are destructured by position, so callers must pass them in the order and
    // with the types written in each lambda.
    viewModel { (accountId: Id) -> createBrokerViewModel(this, accountId) }
    // There are three positional parameters: the Id, the Instrument and the Boolean, in that
    // order. The Boolean reaches the view model as instrumentFromPosition.
    viewModel { (accountId: Id, instrument: Instrument, shouldShowExchanges: Boolean) ->
        createInstrumentDetailsViewModel(this, accountId, instrument, shouldShowExchanges)
    }
    // Two InstrumentSearchViewModel types are registered, kept apart by the import alias. The
    // parameterless one comes from app.instrument.search, and the one taking an
    // InstrumentSearchRequestDTO comes from veltalia. Callers pick one by the type they request.
    viewModel { createInstrumentSearchState(this) }
    viewModel { (instrumentSearchRequestDTO: InstrumentSearchRequestDTO) ->
        createInstrumentSearchRequestViewModel(this, instrumentSearchRequestDTO)
    }
    viewModel { (accountId: Id) -> createDepotOverviewViewModel(this, accountId) }
    viewModel { (accountId: Id) -> createOrderBookViewModel(this, accountId) }
    // The Boolean is forwarded unchanged as updateCache. It is the second positional parameter,
    // after the Id.
    viewModel { (accountId: Id, updateCache: Boolean) -> createInvestmentPlansViewModel(this, accountId, updateCache) }
    viewModel { (accountId: Id, newAccountName: String) ->
        createAccountNameViewModel(this, accountId, newAccountName)
    }
    // Several of the following definitions take the same parameter type, for example five take
    // OrderCreationData. Koin tells them apart only by the view model type each returns, so the
    // requested type decides which screen model is built.
    viewModel { (type: ContentfulMessage.Type) -> createContentfulMessageViewModel(this, type) }
    viewModel { (data: OrderCreationData) -> createOrderConfirmationViewModel(this, data) }
    viewModel { (data: OrderCreationData) -> createOrderAmountViewModel(this, data) }
    viewModel { (data: OrderCreationData) -> createOrderCreationViewModel(this, data) }
    // These two view models need nothing from the container. Their create functions take only the
    // data and no Scope.
    viewModel { (data: OrderCreationData) -> createOrderCreationDataModel(data) }
    viewModel { (data: OrderCreationData) -> createOrderDataModel(data) }
    viewModel { (data: OrderData) -> createOrderOverviewViewModel(this, data) }
    // The String is forwarded as the PDF view model's documentUri.
    viewModel { (content: String) -> createOrderInputViewModel(this, content) }
    viewModel { (data: OrderChangeData) -> createOrderChangeViewModel(this, data) }
    viewModel { createCancelOrderViewModel(this) }

    // The String parameter is forwarded as orderId, and the Id as accountId.
    viewModel { (accountId: Id, isin: String) -> createInstrumentOrderViewModel(this, accountId, isin) }
    viewModel { (accountId: Id, savingsPlanId: Id) ->
        createSavingsPlanViewModel(this, accountId, savingsPlanId)
    }
    // The AipOrderDataModel definitions differ only by return type. The first needs no container
    // lookups, while the next two resolve their helpers from the scope.
    viewModel { (data: AipOrderDataModel) -> createAipOrderViewModel(data) }
    viewModel { (data: AipOrderDataModel) -> createAipOrderDetailsViewModel(this, data) }
    viewModel { (data: AipOrderDataModel) -> createAipOrderConfirmationViewModel(this, data) }
    viewModel { (accountId: Id) -> createAipOrderCancelViewModel(this, accountId) }
    // Here the parameter order is AssetClass first and Id second, the reverse of the Id-first
    // order the other definitions use.
    viewModel { (assetClass: AssetClass, accountId: Id) ->
        createAssetClassViewModel(this, assetClass, accountId)
    }
    // These five onboarding and profile view models take no parameters. Three of them fetch a
    // collaborator from the session scope and one reads optional values with getOrNull.
    viewModel { createReferenceAccountViewModel(this) }
    viewModel { createTaxInformationViewModel(this) }
    viewModel { createBrokerOnboardingInfoViewModel(this) }
    viewModel { createResidencyNotEligibleViewModel(this) }
    viewModel { createNationalIdViewModel(this) }
}

/**
 * Builds the app.positions PortfolioViewModel. The account and position providers are resolved
 * with the account Id, which their definitions need. The configured-products and filter-preference
 * collaborators come from the session scope. Every other argument is resolved from the calling
 * scope, with its type inferred from the matching constructor parameter.
 */
private fun createBrokerViewModel(scope: Scope, accountId: Id): PortfolioViewModel =
        PortfolioViewModel(
                accountId = accountId,
                getBrokerAccountUseCase = scope.get<BrokerAccountProvider> {
                    parameterFor(accountId)
                },
                getPortfolioUseCase = scope.get<PositionProvider> { parameterFor(accountId) },
                getConfiguredProductsUseCase = scope.getScope("USER_SESSION").get(),
                bannerUseCase = scope.get(),
                positionsFilterPreferenceUseCase = scope.getScope("USER_SESSION").get(),
                updateBrokerAccountUseCase = scope.get(),
                portfolioItemMapper = scope.get(),
                schedulerProvider = scope.get(),
                getMessageUseCase = scope.get(),
        )

/**
 * Wraps the Id as the only positional parameter. This one-element shape is what the Id-taking
 * definitions in this module destructure.
 */
private fun parameterFor(accountId: Id): ParametersHolder =
        parametersOf(accountId)

/**
 * shouldShowExchanges is passed under the constructor name instrumentFromPosition. Position and
 * listings lookups are tied to the account Id, and the remaining collaborators are resolved by
 * inferred type.
 */
private fun createInstrumentDetailsViewModel(
        scope: Scope,
        accountId: Id,
        instrument: Instrument,
        shouldShowExchanges: Boolean,
): InstrumentDetailsViewModel =
        InstrumentDetailsViewModel(
                accountId = accountId,
                instrument = instrument,
                instrumentFromPosition = shouldShowExchanges,
                getInstrumentPositionsUseCase = scope.get<PortfolioPositionProvider> {
                    // The PortfolioPositionProvider definition destructures this Id and passes it
                    // on when it resolves its PortfolioLoader.
                    parameterForInstrumentPrice(accountId)
                },
                getListingsUseCase = scope.get<ListingsProvider> {
                    // The ListingsProvider definition destructures this Id and uses it when it
                    // resolves ListingsApi.
                    parameterForInstrumentOrders(accountId)
                },
                getInstrumentUseCase = scope.get(),
                getBrokerAccountUseCase = scope.get<BrokerAccountProvider> {
                    parameterForInstrumentDetails(accountId)
                },
                getMessageUseCase = scope.get(),
                bannerUseCase = scope.get(),
                getRegulatoryDocumentsUseCase = scope.get(),
                getHistoricPriceDataUseCase = scope.get(),
                getQuotesUseCase = scope.get(),
                experienceIncompletePrefUseCase = scope.get(),
                trackingManager = scope.get(),
                amountFormatter = scope.get(),
                performanceFormatter = scope.get(),
                featureToggleService = scope.get(),
                schedulerProvider = scope.get(),
        )

/**
 * These three build the same one-element holder as parameterFor. Each call creates a new holder,
 * so no two lookups share one.
 */
private fun parameterForInstrumentPrice(accountId: Id): ParametersHolder =
        parametersOf(accountId)

private fun parameterForInstrumentOrders(accountId: Id): ParametersHolder =
        parametersOf(accountId)

private fun parameterForInstrumentDetails(accountId: Id): ParametersHolder =
        parametersOf(accountId)

/**
 * The search view model without a request DTO needs only the search use case and the scheduler,
 * both resolved by inferred type.
 */
private fun createInstrumentSearchState(scope: Scope): InstrumentSearchScreenViewModel =
        InstrumentSearchScreenViewModel(
                searchInstrumentUseCase = scope.get(),
                schedulerProvider = scope.get(),
        )

/**
 * The DTO is handed over unchanged as searchRequestDTO. The other two arguments match the
 * parameterless variant.
 */
private fun createInstrumentSearchRequestViewModel(
        scope: Scope,
        instrumentSearchRequestDTO: InstrumentSearchRequestDTO,
): InstrumentSearchViewModel =
        InstrumentSearchViewModel(
                searchRequestDTO = instrumentSearchRequestDTO,
                searchInstrumentUseCase = scope.get(),
                schedulerProvider = scope.get(),
        )

/**
 * The account Id goes straight to the view model. None of its collaborators is resolved with
 * parameters, so the order-book and plan use cases come from their parameterless definitions.
 */
private fun createOrderBookViewModel(scope: Scope, accountId: Id): OrderBookViewModel =
        OrderBookViewModel(
                accountId = accountId,
                orderBookUseCase = scope.get(),
                investmentPlansUseCase = scope.get(),
                orderBookItemMapper = scope.get(),
                orderBookAipItemMapper = scope.get(),
                schedulerProvider = scope.get(),
                bannerUseCase = scope.get(),
        )

/**
 * This variant of the plan list adds updateCache, which the caller chooses per request.
 */
private fun createInvestmentPlansViewModel(scope: Scope, accountId: Id, updateCache: Boolean): InvestmentPlansViewModel =
        InvestmentPlansViewModel(
                updateCache = updateCache,
                accountId = accountId,
                investmentPlansUseCase = scope.get(),
                aipItemMapper = scope.get(),
                schedulerProvider = scope.get(),
                bannerUseCase = scope.get(),
        )

/**
 * Builds AccountDetailsViewModel. Its configured-products source is taken from the session scope,
 * so it sees the same session state as the portfolio view model.
 */
private fun createDepotOverviewViewModel(
        scope: Scope,
        accountId: Id,
): AccountDetailsViewModel =
        AccountDetailsViewModel(
                accountId = accountId,
                getConfiguredProductsUseCase = scope.getScope("USER_SESSION").get(),
                schedulerProvider = scope.get(),
        )

/**
 * The caller's newAccountName is passed as currentName. The configuration updater comes from the
 * session scope.
 */
private fun createAccountNameViewModel(
        scope: Scope,
        accountId: Id,
        newAccountName: String,
): AccountNameViewModel =
        AccountNameViewModel(
                accountId = accountId,
                currentName = newAccountName,
                updateConfigurationUseCase = scope.getScope("USER_SESSION").get(),
                schedulerProvider = scope.get(),
        )

/**
 * The ContentfulMessage.Type parameter selects which message the modal loads through the message
 * use case.
 */
private fun createContentfulMessageViewModel(
        scope: Scope,
        type: ContentfulMessage.Type,
): ContentModalViewModel =
        ContentModalViewModel(
                messageType = type,
                getMessageUseCase = scope.get(),
                schedulerProvider = scope.get(),
        )

/**
 * Builds PlaceOrderViewModel from the order data, with the initiate, quote, formatter and
 * scheduler collaborators resolved by inferred type.
 */
private fun createOrderConfirmationViewModel(
        scope: Scope,
        data: OrderCreationData,
): PlaceOrderViewModel =
        PlaceOrderViewModel(
                orderData = data,
                initiateOrderUseCase = scope.get(),
                getQuotesUseCase = scope.get(),
                amountFormatter = scope.get(),
                schedulerProvider = scope.get(),
        )

/**
 * The order amount step gets the prepare-order use case and the amount formatter, but no quote
 * source.
 */
private fun createOrderAmountViewModel(
        scope: Scope,
        data: OrderCreationData,
): OrderAmountViewModel =
        OrderAmountViewModel(
                orderData = data,
                prepareOrderUseCase = scope.get(),
                amountFormatter = scope.get(),
                schedulerProvider = scope.get(),
        )

/**
 * The options step needs only the order data and OrderOptionsHelper, a stateless factory
 * registered above.
 */
private fun createOrderCreationViewModel(
        scope: Scope,
        data: OrderCreationData,
): OrderOptionsViewModel =
        OrderOptionsViewModel(
                orderData = data,
                orderOptionsHelper = scope.get(),
        )

/**
 * There is no Scope parameter because the validity view model is built from the order data alone.
 */
private fun createOrderCreationDataModel(
        data: OrderCreationData,
): ValidityViewModel =
        ValidityViewModel(
                orderData = data,
        )

/**
 * Like the validity step, limit type selection is built only from the order data.
 */
private fun createOrderDataModel(
        data: OrderCreationData,
): LimitTypeSelectionViewModel =
        LimitTypeSelectionViewModel(
                orderData = data,
        )

/**
 * PlaceOrderUseCase is resolved with the order's own data.accountId. Its nested
 * BrokerAccountService and PortfolioRefresher lookups therefore receive that account, not one
 * supplied by the caller separately.
 */
private fun createOrderOverviewViewModel(
        scope: Scope,
        data: OrderData,
): OrderOverviewViewModel =
        OrderOverviewViewModel(
                orderData = data,
                instructOrderErrorHelper = scope.get(),
                orderOverviewListMapper = scope.get(),
                instructOrderUseCase = scope.get<PlaceOrderUseCase> { parametersOf(data.accountId) },
                schedulerProvider = scope.get(),
        )

/**
 * content becomes documentUri. The PDF mapper, page loader, files provider and dispatcher are
 * resolved by the types the constructor declares.
 */
private fun createOrderInputViewModel(
        scope: Scope,
        content: String,
): PdfPreviewViewModel =
        PdfPreviewViewModel(
                documentUri = content,
                pdfDocumentMapper = scope.get(),
                loadPdfPagesUseCase = scope.get(),
                filesProvider = scope.get(),
                schedulerProvider = scope.get(),
                dispatcherProvider = scope.get(),
        )

/**
 * The change flow reuses OrderOptionsHelper and the prepare-order use case from order creation,
 * and adds the message use case.
 */
private fun createOrderChangeViewModel(
        scope: Scope,
        data: OrderChangeData,
): OrderChangeViewModel =
        OrderChangeViewModel(
                orderData = data,
                orderOptionsHelper = scope.get(),
                prepareOrderUseCase = scope.get(),
                amountFormatter = scope.get(),
                schedulerProvider = scope.get(),
                getMessageUseCase = scope.get(),
        )

/**
 * Builds PositionsFilterViewModel. Its filter preference source is read from the session scope,
 * the same place the portfolio view model reads it from.
 */
private fun createCancelOrderViewModel(
        scope: Scope,
): PositionsFilterViewModel =
        PositionsFilterViewModel(
                positionsFilterPreferenceUseCase = scope.getScope("USER_SESSION").get(),
                positionsFilterItemMapper = scope.get(),
        )

/**
 * The String parameter is passed as orderId. Both the account provider and PlaceOrderUseCase are
 * resolved with accountId, so the order is placed against that account.
 */
private fun createInstrumentOrderViewModel(
        scope: Scope,
        accountId: Id,
        isin: String,
): OrderBookDetailsViewModel =
        OrderBookDetailsViewModel(
                accountId = accountId,
                orderId = isin,
                orderBookDetailsMapper = scope.get(),
                instructOrderErrorHelper = scope.get(),
                getBrokerAccountUseCase = scope.get<BrokerAccountProvider> {
                    parameterForInstrumentOrder(accountId)
                },
                orderBookUseCase = scope.get(),
                instructOrderUseCase = scope.get<PlaceOrderUseCase> {
                    // The PlaceOrderUseCase definition destructures this Id and forwards it to its
                    // PortfolioRefresher lookup.
                    parameterForInstrumentAsset(accountId)
                },
                experienceIncompletePrefUseCase = scope.get(),
                schedulerProvider = scope.get(),
        )

/**
 * These build the same one-element holder as parameterFor.
 */
private fun parameterForInstrumentOrder(accountId: Id): ParametersHolder =
        parametersOf(accountId)

private fun parameterForInstrumentAsset(accountId: Id): ParametersHolder =
        parametersOf(accountId)

/**
 * savingsPlanId is passed as aipId. Only the account provider lookup receives the account Id, and
 * the AIP use cases come from parameterless definitions.
 */
private fun createSavingsPlanViewModel(
        scope: Scope,
        accountId: Id,
        savingsPlanId: Id,
): AipDetailsViewModel =
        AipDetailsViewModel(
                accountId = accountId,
                aipId = savingsPlanId,
                aipDetailsMapper = scope.get(),
                instructOrderErrorHelper = scope.get(),
                aipUseCase = scope.get(),
                getBrokerAccountUseCase = scope.get<BrokerAccountProvider> {
                    parameterForSavingsPlan(accountId)
                },
                instructAipOrderUseCase = scope.get(),
                experienceIncompletePrefUseCase = scope.get(),
                featureToggleService = scope.get(),
                schedulerProvider = scope.get(),
        )

private fun parameterForSavingsPlan(accountId: Id): ParametersHolder =
        parametersOf(accountId)

/**
 * Built from the plan data alone, with no container lookups.
 */
private fun createAipOrderViewModel(
        data: AipOrderDataModel,
): AipOrderAmountViewModel =
        AipOrderAmountViewModel(
                orderData = data,
        )

/**
 * The schedule step gets its dateHelper from the registered ExecutionDayHelper factory if the
 * constructor asks for that type, plus the AIP preparer, the formatter and the scheduler.
 */
private fun createAipOrderDetailsViewModel(
        scope: Scope,
        data: AipOrderDataModel,
): AipScheduleViewModel =
        AipScheduleViewModel(
                orderData = data,
                dateHelper = scope.get(),
                prepareAipOrderUseCase = scope.get(),
                amountFormatter = scope.get(),
                schedulerProvider = scope.get(),
        )

/**
 * All four collaborators are resolved without parameters, by the types the constructor declares.
 */
private fun createAipOrderConfirmationViewModel(
        scope: Scope,
        data: AipOrderDataModel,
): AipOrderOverviewViewModel =
        AipOrderOverviewViewModel(
                orderData = data,
                instructOrderErrorHelper = scope.get(),
                amountFormatter = scope.get(),
                instructOrderUseCase = scope.get(),
                schedulerProvider = scope.get(),
        )

/**
 * Builds the app.portfolio PortfolioViewModel, imported under the alias PortfolioModelViewModel to
 * keep it apart from the app.positions class of the same name.
 */
private fun createAipOrderCancelViewModel(
        scope: Scope,
        accountId: Id,
): PortfolioModelViewModel =
        PortfolioModelViewModel(
                accountId = accountId,
                portfolioUseCase = scope.get<PositionProvider> {
                    // PositionProvider must get the Id, because its definition destructures it
                    // before resolving PortfolioLoader.
                    parameterForAipOrder(accountId)
                },
                viewItemMapper = scope.get(),
                schedulerProvider = scope.get(),
        )

private fun parameterForAipOrder(accountId: Id): ParametersHolder =
        parametersOf(accountId)

/**
 * Collaborators are fetched with explicit types and passed by position. The constructor order is
 * assetClass, accountId, positions, chart mapper, scheduler, which differs from the parameter
 * order in the definition.
 */
private fun createAssetClassViewModel(
        scope: Scope,
        assetClass: AssetClass,
        accountId: Id,
): AssetClassViewModel {
    val positionProvider = scope.get<PositionProvider> { parameterFor(accountId) }
    val donutChartMapper = scope.get<DonutChartMapper>()
    val schedulerProvider = scope.get<SchedulerProvider>()
    return AssetClassViewModel(assetClass, accountId, positionProvider, donutChartMapper, schedulerProvider)
}

/**
 * The ProductStore comes from the session scope and the scheduler from the resolving scope, both
 * passed by position.
 */
private fun createReferenceAccountViewModel(scope: Scope): ReferenceAccountViewModel =
        ReferenceAccountViewModel(
                scope.getScope("USER_SESSION").get<ProductStore>(),
                scope.get<SchedulerProvider>(),
        )

/**
 * The fetch order differs from the constructor order. The view model receives the fetcher, the
 * scheduler, the country resolver and then the session NationalitiesRepository.
 */
private fun createTaxInformationViewModel(scope: Scope): TaxInformationViewModel {
    val taxInformationFetcher = scope.get<TaxInformationFetcher>()
    val countryNameResolver = scope.get<CountryNameResolver>()
    val schedulerProvider = scope.get<SchedulerProvider>()
    val nationalitiesRepository = scope.getScope("USER_SESSION").get<NationalitiesRepository>()
    return TaxInformationViewModel(
            taxInformationFetcher,
            schedulerProvider,
            countryNameResolver,
            nationalitiesRepository,
    )
}

/**
 * The ProductStore is read from the session scope, so onboarding info reflects that session's
 * products.
 */
private fun createBrokerOnboardingInfoViewModel(scope: Scope): BrokerOnboardingInfoViewModel {
    val schedulerProvider = scope.get<SchedulerProvider>()
    val productStore = scope.getScope("USER_SESSION").get<ProductStore>()
    return BrokerOnboardingInfoViewModel(productStore, schedulerProvider)
}

/**
 * Arguments are passed by position as scheduler, country resolver, then the session-scoped
 * CustomerDetailsCombiner.
 */
private fun createResidencyNotEligibleViewModel(scope: Scope): ResidencyNotEligibleViewModel {
    val schedulerProvider = scope.get<SchedulerProvider>()
    val customerDetailsCombiner = scope.getScope("USER_SESSION").get<CustomerDetailsCombiner>()
    val countryNameResolver = scope.get<CountryNameResolver>()
    return ResidencyNotEligibleViewModel(schedulerProvider, countryNameResolver, customerDetailsCombiner)
}

// Both values are optional; a missing flag counts as false
private fun createNationalIdViewModel(scope: Scope): NationalIdViewModel {
    val text = scope.getOrNull<Text>().orEmpty()
    val enabled = scope.getOrNull<Boolean>() ?: false
    // The flag goes first and the text second, matching the constructor order.
    return NationalIdViewModel(enabled, text)
}

/**
 * Builds OrderBookListLoader on top of the session's OrderBookEntryCache. That cache is scoped
 * above, so every loader built during one session shares it.
 */
private fun createOrderFactory(scope: Scope): OrderBookListLoader =
        OrderBookListLoader(
                scope.get<BrokerServices>(),
                scope.getScope("USER_SESSION").get<OrderBookEntryCache>(),
                scope.get<SchedulerProvider>(),
        )

/**
 * Builds AutomaticInvestmentPlanListLoader over the session-scoped AutomaticInvestmentPlanCache,
 * so loaders built in one session share that cache.
 */
private fun createAccountFactory(scope: Scope): AutomaticInvestmentPlanListLoader =
        AutomaticInvestmentPlanListLoader(
                scope.get<BrokerServices>(),
                scope.getScope("USER_SESSION").get<AutomaticInvestmentPlanCache>(),
                scope.get<SchedulerProvider>(),
        )

/**
 * portfolioStore is resolved in the session scope with the type PortfolioLoader's constructor
 * declares. A new loader is built on each resolution, but the store is whatever that scope holds.
 */
private fun createPortfolioLoader(scope: Scope): PortfolioLoader = PortfolioLoader(
        brokerApi = scope.get(),
        portfolioStore = scope.getScope("USER_SESSION").get(),
        schedulerProvider = scope.get(),
)

/**
 * Resolving ListingsProvider with an Id wraps a ListingsApi that is itself resolved with the same
 * Id.
 */
private fun createWatchlistFactory(
        scope: Scope,
        accountId: Id,
): ListingsProvider = ListingsProvider(scope.get<ListingsApi> { parameterForWatchlist(accountId) })

private fun parameterForWatchlist(accountId: Id): ParametersHolder =
        parametersOf(accountId)

/**
 * Tracing a request for PositionProvider with parametersOf(id): createSimilarFactory receives id,
 * resolves PortfolioLoader with parametersOf(id), and createPortfolioLoader builds a new loader
 * over the session store.
 */
private fun createSimilarFactory(
        scope: Scope,
        accountId: Id,
): PositionProvider = PositionProvider(scope.get<PortfolioLoader> { parameterForSimilar(accountId) })

private fun parameterForSimilar(accountId: Id): ParametersHolder =
        parametersOf(accountId)

/**
 * This follows the same path as PositionProvider. A new PortfolioLoader is built for each
 * PortfolioPositionProvider.
 */
private fun createOrderFactoryForId(
        scope: Scope,
        accountId: Id,
): PortfolioPositionProvider =
        PortfolioPositionProvider(scope.get<PortfolioLoader> { parameterForOrderFactory(accountId) })

private fun parameterForOrderFactory(accountId: Id): ParametersHolder =
        parametersOf(accountId)

/**
 * PortfolioRefresher also gets its own PortfolioLoader. Any shared state between it and the
 * position providers lives in the session store the loaders read.
 */
private fun createQuoteFactory(
        scope: Scope,
        accountId: Id,
): PortfolioRefresher =
        PortfolioRefresher(scope.get<PortfolioLoader> { parameterForQuote(accountId) })

private fun parameterForQuote(accountId: Id): ParametersHolder =
        parametersOf(accountId)

/**
 * Six positional arguments. The account service and the refresher are resolved with the account
 * Id, and the refresher passes the Id on to its PortfolioLoader. The fifth argument's type is
 * inferred from PlaceOrderUseCase's constructor.
 */
private fun createDepotFactory(scope: Scope, accountId: Id): PlaceOrderUseCase =
        PlaceOrderUseCase(
                scope.get<OrderApi>(),
                scope.get<BrokerAccountService> { parameterForDepot(accountId) },
                scope.get<PortfolioRefresher> { parameterForDepotAccount(accountId) },
                scope.get<OrderBookProvider>(),
                scope.get(),
                scope.get<SchedulerProvider>(),
        )

/**
 * These build the same one-element holder as parameterFor, used for the two Id-bound lookups
 * inside createDepotFactory.
 */
private fun parameterForDepot(accountId: Id): ParametersHolder =
        parametersOf(accountId)

private fun parameterForDepotAccount(accountId: Id): ParametersHolder =
        parametersOf(accountId)

/**
 * Both this provider and BrokerAccountService wrap the same session BrokerAccountCache.
 * Updates made through the use case are therefore seen by the provider.
 */
private fun createAccountFactoryForBalance(scope: Scope): BrokerAccountProvider =
        BrokerAccountProvider(
                scope.getScope("USER_SESSION").get<BrokerAccountCache>(),
        )

/**
 * A factory, so each resolution makes a new BrokerAccountService. Any state that lasts between
 * uses lives only in the BrokerAccountCache taken from the session scope.
 */
private fun createBrokerFactory(scope: Scope): BrokerAccountService =
        BrokerAccountService(
                scope.getScope("USER_SESSION").get<BrokerAccountCache>(),
        )
