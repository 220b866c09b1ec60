package app.koin

import app.config.AppConfig
import app.di5.FactoryContextProvider
import app.di5.FactoryIbProvider
import app.di5.FactoryP6Provider
import app.di5.ViewModelFactoryA
import app.di4.UserIdentifier
import app.feature.toggle.FeatureFlags
import com.solvevia.banking.base.navigation.DeepLinkRouter
import fenbevex.FenbeVexService
import fenbevex.LocalFenbeVexService
import onboarding.OnboardingGate
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import security.storage.UserManager

/**
 * The app shell: settings, deep link navigation, the logged-out host's onboarding gate and the
 * current user's store.
 */
val shellModule = module {
    factory<AppConfig>(definition = FactoryIbProvider())
    factory<DeepLinkRouter>(definition = FactoryContextProvider())
    factory<FeatureFlags>(definition = FactoryP6Provider())
    viewModel<OnboardingGate> { ViewModelFactoryA().invoke(this, it) as OnboardingGate }
    single<FenbeVexService> { LocalFenbeVexService() }
    // The user's name is read from the login session's scope only when UserManager needs it.
    single {
        UserManager(get(), get(), get(), get(), get(), lazy {
            getKoin().getOrCreateScope("USER_SESSION", named("USER_SESSION")).get<UserIdentifier>()
        })
    }
}
