/*
 * Declares the Koin module for a user session: a digital agent view model, a USER_SESSION scope
 * holding the session's services, caches and repositories, and two singletons for help tracking.
 * Many scoped entries delegate to definition classes from app.di5, and some of those results are
 * cast to the declared type. The view model and the help event tracker read their repository from
 * the USER_SESSION scope instance, so that scope must exist before either is resolved.
 */
package app.di6

import access.AccessStateProvider
import app.di5.FactoryEmptyProvider
import app.banking.cache.AccountRepository
import app.banking.cache.IbanInfoRepository
import app.cache.IbanInfoCache
import app.di5.IbanInfoRepositoryDefinition
import app.di5.TransactionFetcherDefinition
import app.banking.cache.TransactionFetcher
import app.di5.ScopedFProvider
import app.di5.ScopedPrimaryProvider
import app.products2.GiroAccountRefresher
import app.banking.cache.BrokerAccountCache
import app.banking.cache.CardCache
import app.banking.cache.ConfigurationRepository
import app.banking.cache.LoanRepository
import app.banking.cache.MfaMethodRepository
import app.cache.AccountCache
import app.cache.ConfigurationCache
import app.cache.LegacyAccountCache
import app.cache.LoanDataCache
import app.cache.MfaMethodCache
import app.di5.AccountRepositoryDefinition
import app.di5.CardCacheDefinition
import app.di5.CardRepositoryDefinition
import app.di5.LoanRepositoryDefinition
import app.di5.MfaMethodRepositoryDefinition
import app.di5.ScopedDProvider
import app.di5.ScopedGProvider
import app.di5.ScopedKProvider
import app.di5.ScopedPlainProvider
import app.di5.ScopedSecure3dDefinition
import app.di5.ScopedServiceFactoryA
import app.di5.ScopedServiceFactoryC
import app.di5.ScopedTwoProvider
import com.solvevia.banking.secure3d.domain.Secure3dEnrollmentInteractor
import app.di5.ProductStoreDefinition
import app.di5.ProductGroupSettingsDefinition
import app.di5.ScopedPairProvider
import app.product.ProductConfigurationService
import productgroup.ProductGroupSettings
import app.di5.ScopedSevenDepsProvider
import app.product.ProductStore
import app.products2.ProductListProvider
import productorder.ProductSorter
import app.analytics2.HelpTracker
import renbetec.DigitalAgentService
import renbetec.navigation.DigitalAgentViewModel
import app.valvilia.HelpEventTracker
import app.tracking2.TrackingService
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL
import org.koin.dsl.module

private fun Module.defineModule() {
  declareViewModel()

  // Each definition in this block gives one instance per scope instance created with this
  // qualifier, and that instance goes away when the scope closes.
  scope(named("USER_SESSION")) {
    registerScopedDefinitions()
  }
  // These are root-level singletons, created on first request and then shared, unlike the
  // per-session entries above.
  single { createSessionInfo(this, it) }
  single { createAccountService(this, it) }
}

private fun Module.declareViewModel() {
  // Callers must pass exactly two parameters, the user name and then the initial loading flag,
  // because the destructuring reads them by position.
  viewModel { (userName: String, initialConversationLoading: Boolean) ->
    DigitalAgentViewModel(
      repository = getScope("USER_SESSION").get(),
      sessionSavingUseCase = get(),
      schedulerProvider = get(),
      userName = userName,
      initialConversationLoading = initialConversationLoading,
    )
  }
}

private fun ScopeDSL.registerScopedDefinitions() {
  // The factory classes implement Function2 of Scope and ParametersHolder, the shape Koin expects
  // for a definition, so an instance can be passed as the definition directly.
  scoped<DigitalAgentService>(
    definition = UserSessionFactory(),
  )
  scoped<AccessStateProvider>(
    definition = SessionStateFactory(),
  )
  // Declared as a factory rather than scoped, so each request builds a new ProductSorter.
  factory<ProductSorter>(definition = FactoryEmptyProvider())
  scoped<ProductListProvider>(definition = ScopedSevenDepsProvider())
  // These lambdas call a definition object and cast its result. If a definition returns some other
  // type, resolution fails with a ClassCastException.
  scoped<ProductStore> { ProductStoreDefinition()(this, it) as ProductStore }
  // The session's caches of products, cards and MFA methods, and the 3-D Secure enrollment.
  scoped<AccountCache>(definition = ScopedPlainProvider())
  scoped<LegacyAccountCache>(definition = ScopedTwoProvider())
  scoped<LoanDataCache>(definition = ScopedGProvider())
  scoped<ConfigurationCache>(definition = ScopedDProvider())
  scoped<MfaMethodCache>(definition = ScopedKProvider())
  // Two CardCache types from different packages are bound here, and the fully qualified name keeps
  // them apart.
  scoped<app.cache.CardCache> { CardCacheDefinition()(this, it) as app.cache.CardCache }
  scoped<CardCache> { CardRepositoryDefinition()(this, it) as CardCache }
  scoped<AccountRepository> { AccountRepositoryDefinition()(this, it) as AccountRepository }
  scoped<LoanRepository> { LoanRepositoryDefinition()(this, it) as LoanRepository }
  scoped<BrokerAccountCache> { ScopedServiceFactoryC()(this, it) as BrokerAccountCache }
  scoped<ConfigurationRepository> { ScopedServiceFactoryA()(this, it) as ConfigurationRepository }
  scoped<MfaMethodRepository> { MfaMethodRepositoryDefinition()(this, it) as MfaMethodRepository }
  // The MFA methods with this device's id, for the linked devices screen.
  scoped<app.product.MfaMethodProvider>(definition = app.di5.ScopedAuthProvider())
  scoped<Secure3dEnrollmentInteractor> { ScopedSecure3dDefinition()(this, it) as Secure3dEnrollmentInteractor }
  // The user's product configuration: names, groups and the total balance flags of the products.
  scoped<ProductGroupSettings> { ProductGroupSettingsDefinition()(this, it) as ProductGroupSettings }
  scoped<ProductConfigurationService>(definition = ScopedPairProvider())
  scoped<IbanInfoCache>(definition = ScopedFProvider())
  scoped<IbanInfoRepository> { IbanInfoRepositoryDefinition()(this, it) as IbanInfoRepository }
  // The account's transactions, one page, which the transfer type screen searches.
  scoped<TransactionFetcher> { TransactionFetcherDefinition()(this, it) as TransactionFetcher }
  scoped<GiroAccountRefresher>(definition = ScopedPrimaryProvider())
  // The session's ids (the SAS id of the communication banners), kept in a string cache.
  scoped<app.cache.StringCache>(definition = app.di5.ScopedMProvider())
  scoped<app.ads.IdCache> { app.di5.IdCacheDefinition()(this, it) as app.ads.IdCache }
}

/**
 * The params argument is unused. Because a single holds this tracker, it keeps the repository of
 * the session scope that existed when it was first resolved.
 */
private fun createSessionInfo(scope: Scope, params: ParametersHolder): HelpEventTracker {
  return HelpEventTracker(
    digitalAgentRepository = scope.getScope("USER_SESSION").get(),
    schedulerProvider = scope.get(),
  )
}

/**
 * Builds a new TrackingService, adds the help event tracker singleton to it as a tool, and wraps
 * it in a HelpTracker, so HelpTracker's events reach that tracker.
 */
private fun createAccountService(scope: Scope, params: ParametersHolder): HelpTracker {
  val trackingService = TrackingService()
  trackingService.addTool(scope.get<HelpEventTracker>())
  return HelpTracker(
    trackingService = trackingService,
  )
}

/**
 * Public entry point to load into Koin. It applies every definition above.
 */
val userSessionModule = module { defineModule() }
