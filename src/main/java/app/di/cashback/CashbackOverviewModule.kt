/*
 * Builds the Koin module for cashback and product overview dependencies. Two repositories live
 * once per USER_SESSION scope instance. Mappers, trackers and view models are factories, rebuilt
 * on every request. Each view model takes a link id parameter naming an existing scope and pulls
 * its shared repositories from there, so a scope with that id must be opened before any view model
 * is resolved.
 */
package app.di.cashback

import app.affiliate.ui.AffiliateOfferViewModel
import app.dralavan.CardBenefitServiceProvider
import app.cashback.data.CashbackRepository
import com.solvevia.banking.products.cashback.overview.ui.CashbackOverviewViewModel
import cashback.deactivation.CashbackDeactivationViewModel
import app.dispatch.DispatcherProvider
import app.cashback.history.CashbackHistoryViewModel
import cashback.inshop.CashbackInShopOfferViewModel
import app.cashback.onboarding.CashbackOnboardingViewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import products.overview.ProductOverviewMapper
import products.overview.RedCaseChecksRepository
import products.overview.ui.ProductsViewModel
import app.banking.cache.UserProductTypesRepository
import app.products.signup.ProductSignupTracker

/**
 * Cashback and products overview module.
 * The repositories are scoped to the user session; the view models resolve them
 * from the scope whose id is passed as parameter.
 */
private val cashbackModule = module {
    scope(named("USER_SESSION")) {
        // Repository
        scoped { UserProductTypesRepository(get(), get()) }
        // Its dependencies are resolved by explicit type, so the provider and dispatcher must be
        // registered under exactly those types. One instance is shared by every view model
        // resolved through the same scope.
        scoped {
            CashbackRepository(get<CardBenefitServiceProvider>(), get<DispatcherProvider>())
        }
    }

    factory {
        ProductOverviewMapper(
            featureToggleService = get(),
        )
    }

    factory {
        ProductSignupTracker(
            trackingService = get(),
        )
    }

    factory {
        RedCaseChecksRepository(
            brokerApi = get(),
        )
    }

    // The caller must supply linkId when resolving, for example with parametersOf(scopeId). Every
    // view model below follows this pattern, so view models given the same scope id share one
    // CashbackRepository.
    factory { (linkId: String) ->
        CashbackOverviewViewModel(
            cashbackRepository = getScope(linkId).get(),
            amountFormatter = get(),
        )
    }

    factory { (linkId: String) ->
        CashbackHistoryViewModel(
            cashbackRepository = getScope(linkId).get(),
            amountFormatter = get(),
        )
    }

    factory { (linkId: String) ->
        CashbackInShopOfferViewModel(
            cashbackRepository = getScope(linkId).get(),
            amountFormatter = get(),
        )
    }

    factory { (linkId: String) ->
        AffiliateOfferViewModel(
            cashbackRepository = getScope(linkId).get(),
            amountFormatter = get(),
        )
    }

    factory { (linkId: String) ->
        CashbackOnboardingViewModel(
            cashbackRepository = getScope(linkId).get(),
        )
    }

    factory { (linkId: String) ->
        CashbackDeactivationViewModel(
            cashbackRepository = getScope(linkId).get(),
        )
    }

    // Two scope lookups are mixed here. The repositories come from the linkId scope, but the
    // configured-products use case comes from the scope whose id is literally USER_SESSION, so
    // that scope must exist whatever linkId is.
    factory { (linkId: String) ->
        ProductsViewModel(
            mapper = get(),
            schedulerProvider = get(),
            userProductTypeRepository = getScope(linkId).get(),
            productMessageUseCase = get(),
            redCaseCheckUseCase = get(),
            getConfiguredProductsUseCase = getScope("USER_SESSION").get(),
            dispatcherProvider = get(),
            cashbackRepository = getScope(linkId).get(),
            featureToggleService = get(),
        )
    }
}

/**
 * Returns the same module instance on every call.
 */
fun getModule(): Module = cashbackModule
