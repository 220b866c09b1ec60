/*
 * Registers with Koin the objects behind the profile, settings, reset and linked-device screens.
 * Factories build a new instance on each request, the single keeps one PushTokenManager, and view
 * models follow the lifetime of their owner. MfaRepository, UserContractsInteractor,
 * ConfigurationProvider and ResetAppUseCase live in the USER_SESSION scope and are shared until
 * that scope closes. View models that read from getScope need that scope to be open first, or the
 * lookup fails.
 */
package di.opensource

import navigator.SettingsNavigator
import app.consent2.ConsentService
import app.di5.AggregateServiceFactory
import app.di5.ContextAwareFactory
import app.push.PushTokenManager

import access.AccessStateProvider
import personal.info.ActivityStatusStore
import banking.card.details.CardDetails
import com.solvevia.banking.profile.screens.opensource.OpenSourceViewModel
import app.dispatch.DispatcherProvider
import valrenex.SecurityCheckViewModel
import app.obratro.LinkedDevicesViewModel
import mfa.owners.ConfigurationProvider
import mfa.owners.UserContractsInteractor
import mfa.owners.ResetAppUseCase
import app.pridavo.UserContractsViewModel
import permissionsettings.PermissionSettingsNavigator
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.scopedOf
import org.koin.core.module.dsl.viewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import app.owners.OwnerItemsMapper
import app.personalinfo.CustomerDetailsCombiner
import app.personalinfo.CustomerNameProvider
import personalization.viewmodel.PersonalizationResetViewModel
import app.product.SessionTokenStore
import profile.DefaultProfileItems
import profile.ProfileItemCreator
import profile.ProfileItemProvider
import profile.ProfileViewModel
import app.mfa.repository.CoreApiHolder
import app.mfa.repository.MfaRepository
import app.mfa.repository.RegistrationRepository
import app.profile.resetapp.ResetAppViewModel
import app.scheduling.SchedulerProvider
import app.settings.AppSettingsViewModel
import app.tracking8.Tracker

// View models taking a scopeId resolve part of their dependencies from the scope with that id.
val openSourceModule: Module = module {
    // bind also registers the type under ProfileItemProvider, so get<ProfileItemProvider>() in the
    // profile view model returns a new DefaultProfileItems.
    factoryOf(::DefaultProfileItems) bind ProfileItemProvider::class

    factoryOf(::ProfileItemCreator)

    viewModel { (scopeId: String) ->
        val customerNameProvider = get<CustomerNameProvider>()
        // This lookup and the activity status lookup use the fixed id "USER_SESSION", not scopeId,
        // so that scope must be open whatever id the caller passes.
        val customerDetailsCombiner = getScope("USER_SESSION").get<CustomerDetailsCombiner>()
        val accessStateProvider = getScope(scopeId).get<AccessStateProvider>()
        val sessionTokenStore = getScope(scopeId).get<SessionTokenStore>()
        val activityStatusStore = getScope("USER_SESSION").get<ActivityStatusStore>()
        val profileItemProvider = get<ProfileItemProvider>()
        val cardDetails = get<CardDetails>()
        val profileItemCreator = get<ProfileItemCreator>()
        val scheduler = get<SchedulerProvider>()
        // Arguments follow the constructor's order, not the order of the lookups above;
        // customerDetailsCombiner comes fourth.
        ProfileViewModel(
            customerNameProvider,
            accessStateProvider,
            sessionTokenStore,
            customerDetailsCombiner,
            activityStatusStore,
            profileItemProvider,
            cardDetails,
            profileItemCreator,
            scheduler
        )
    }

    viewModelOf(::AppSettingsViewModel)

    viewModelOf(::SecurityCheckViewModel)

    viewModelOf(::OpenSourceViewModel)

    // Only the first argument comes from the given scope; its type is taken from the constructor
    // parameter, and the rest come from the root scope.
    viewModel { (scopeId: String) ->
        LinkedDevicesViewModel(
            getScope(scopeId).get(),
            get()
        )
    }

    viewModel { (scopeId: String) ->
        UserContractsViewModel(
            getScope(scopeId).get(),
            get(),
            get(),
            get()
        )
    }

    factoryOf(::CoreApiHolder)

    factoryOf(::RegistrationRepository)

    // Each open scope with this qualifier holds its own instance of each class below.
    scope(named("USER_SESSION")) {
        scopedOf(::MfaRepository)

        scopedOf(::UserContractsInteractor)

        scopedOf(::ConfigurationProvider)

        scopedOf(::ResetAppUseCase)
    }

    viewModel { (scopeId: String) ->
        val dispatcherProvider = get<DispatcherProvider>()
        // In this module, ResetAppUseCase is declared only inside the USER_SESSION scope, so
        // scopeId has to name a scope of that kind.
        val resetAppUseCase = getScope(scopeId).get<ResetAppUseCase>()
        val tracker = get<Tracker>()
        ResetAppViewModel(
            resetAppUseCase,
            dispatcherProvider,
            tracker
        )
    }

    viewModel { (scopeId: String) ->
        PersonalizationResetViewModel(
            get(),
            getScope(scopeId).get()
        )
    }

    factoryOf(::Tracker)

    factoryOf(::SettingsNavigator)

    factoryOf(::PermissionSettingsNavigator)

    // The factory is called with this scope and the parameters; the cast throws if it returns any
    // other type.
    single { ContextAwareFactory()(this, it) as PushTokenManager }

    // Unlike the single above, a new ConsentService is built on each request.
    factory { AggregateServiceFactory()(this, it) as ConsentService }

    factoryOf(::OwnerItemsMapper)
}
