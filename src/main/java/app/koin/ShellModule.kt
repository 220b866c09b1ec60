package app.koin

import app.config.AppConfig
import app.coreapi.TokenExpiredHandler
import app.coreapi.TokenManager
import app.di4.UserSession
import app.consent2.NotificationController
import app.di5.CompositeServiceFactory
import app.di5.FactoryContextAndDProvider
import app.di5.FactoryContextDProvider
import app.di5.EmptyServiceFactory
import app.di5.NavigationServiceFactory
import app.dispatch.DispatcherProvider
import app.product.RegulatoryUpdateFlows
import app.push.NotificationManagerProvider
import app.scheduling.SchedulerProvider
import broker.storage.PreferenceStorage
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import security.storage.EncryptedPreferences
import security.storage.PreferenceStoreImpl
import app.di5.FactoryContextProvider
import app.di5.FactoryIbProvider
import app.di5.FactoryP6Provider
import app.di5.ViewModelFactoryA
import app.di4.UserIdentifier
import app.feature.toggle.FeatureFlags
import com.solvevia.banking.base.navigation.DeepLinkRouter
import app.banking.cache.FenbeVexStatusRepository
import app.di5.FenbeVexStatusRepositoryDefinition
import fenbevex.FenbeVexService
import fenbevex.LocalFenbeVexService
import onboarding.OnboardingGate
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import security.storage.UserManager

/**
 * The app shell: settings, deep link navigation, the logged-out host's onboarding gate, the
 * current user's store, the preferences (the app's, and in the USER_SESSION scope the user's own
 * file), the session's token, the home screen's update flows and the push notifications.
 */
val shellModule = module {
    factory<AppConfig>(definition = FactoryIbProvider())
    factory<DeepLinkRouter>(definition = FactoryContextProvider())
    factory<FeatureFlags>(definition = FactoryP6Provider())
    viewModel<OnboardingGate> { ViewModelFactoryA().invoke(this, it) as OnboardingGate }
    single<FenbeVexService> { LocalFenbeVexService() }
    // The CommunicationBannerManager of the messages module reads whether this device's FenbeVex is active.
    single<FenbeVexStatusRepository> { FenbeVexStatusRepositoryDefinition().invoke(this, it) as FenbeVexStatusRepository }
    // The user's name is read from the login session's scope only when UserManager needs it.
    single {
        UserManager(get(), get(), get(), get(), get(), lazy {
            getKoin().getOrCreateScope("USER_SESSION", named("USER_SESSION")).get<UserIdentifier>()
        })
    }
    single { Gson() }
    single<PreferenceStorage> { PreferenceStoreImpl(EncryptedPreferences(androidContext()), get(), get()) }
    single<TokenManager> { EmptyServiceFactory().invoke(this, it) as TokenManager }
    single<TokenExpiredHandler> { NavigationServiceFactory().invoke(this, it) as TokenExpiredHandler }
    single { CompositeServiceFactory().invoke(this, it) as RegulatoryUpdateFlows }
    factory<NotificationManagerProvider>(definition = FactoryContextDProvider())
    single<NotificationController> { FactoryContextAndDProvider().invoke(this, it) }
    scope(named("USER_SESSION")) {
        scoped<PreferenceStorage> {
            PreferenceStoreImpl(EncryptedPreferences(androidContext(), get<UserIdentifier>().name), get(), get())
        }
        scoped { UserSession(get(), get(), CoroutineScope(SupervisorJob() + get<DispatcherProvider>().io)) }
    }
}
