package app.di6

import access.AccessStateProvider
import app.di5.FactoryEmptyProvider
import app.di5.ProductStoreDefinition
import app.di5.ScopedSevenDepsProvider
import app.product.ProductStore
import app.products2.ProductListProvider
import productorder.ProductSorter
import app.analytics2.HelpTracker
import renbetec.RenbeTecService
import renbetec.navigation.RenbeTecViewModel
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

  // These definitions resolve only inside a scope created with this qualifier. getScope by id
  // throws if none is open.
  scope(named("USER_SESSION")) {
    registerScopedDefinitions()
  }
  // Built once and cached, keeping the service from the session scope open at first use.
  single { createSessionInfo(this, it) }
  single { createAccountService(this, it) }
}

private fun Module.declareViewModel() {
  // Parameters are destructured by position, so callers pass serviceId first, then isNewSession.
  viewModel { (userName: String, initialConversationLoading: Boolean) ->
    RenbeTecViewModel(
      repository = getScope("USER_SESSION").get(),
      sessionSavingUseCase = get(),
      schedulerProvider = get(),
      userName = userName,
      initialConversationLoading = initialConversationLoading,
    )
  }
}

private fun ScopeDSL.registerScopedDefinitions() {
  scoped<RenbeTecService>(
    definition = UserSessionFactory(),
  )
  scoped<AccessStateProvider>(
    definition = SessionStateFactory(),
  )
  factory<ProductSorter>(definition = FactoryEmptyProvider())
  scoped<ProductListProvider>(definition = ScopedSevenDepsProvider())
  scoped<ProductStore> { ProductStoreDefinition()(this, it) as ProductStore }
}

private fun createSessionInfo(scope: Scope, params: ParametersHolder): HelpEventTracker {
  return HelpEventTracker(
    renbeTecRepository = scope.getScope("USER_SESSION").get(),
    schedulerProvider = scope.get(),
  )
}

private fun createAccountService(scope: Scope, params: ParametersHolder): HelpTracker {
  val trackingService = TrackingService()
  // Uses the single HelpEventTracker above, so all callers share one instance.
  trackingService.addTool(scope.get<HelpEventTracker>())
  return HelpTracker(
    trackingService = trackingService,
  )
}

val userSessionModule = module { defineModule() }
