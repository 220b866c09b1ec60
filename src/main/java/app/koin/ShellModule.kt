package app.koin

import app.config.AppConfig
import app.di5.FactoryContextProvider
import app.di5.FactoryIbProvider
import app.di5.FactoryP6Provider
import app.di5.ViewModelFactoryA
import app.feature.toggle.FeatureFlags
import com.solvevia.banking.base.navigation.DeepLinkRouter
import onboarding.OnboardingGate
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The app shell: settings, deep link navigation and the logged-out host's onboarding gate.
 */
val shellModule = module {
    factory<AppConfig>(definition = FactoryIbProvider())
    factory<DeepLinkRouter>(definition = FactoryContextProvider())
    factory<FeatureFlags>(definition = FactoryP6Provider())
    viewModel<OnboardingGate> { ViewModelFactoryA().invoke(this, it) as OnboardingGate }
}
