/*
 * Creates the OnboardingGate view model from the UserManager, PreferenceStorage and AppConfig
 * bound in the Koin scope.
 */
package app.di5

import androidx.lifecycle.ViewModel
import app.config.AppConfig
import broker.storage.PreferenceStorage
import org.koin.core.scope.Scope as b_2
import security.storage.UserManager
import onboarding.OnboardingGate
import org.koin.core.parameter.ParametersHolder as a_2

class ViewModelFactoryA : Function2<b_2, a_2, ViewModel> {
    override fun invoke(scope: b_2, it: a_2): ViewModel {
        // The ViewModel return type means OnboardingGate must be a ViewModel subtype for this to
        // compile; the parameters holder is ignored.
        return OnboardingGate(
            userManager = scope.get(UserManager::class, null, null),
            preferenceStore = scope.get(PreferenceStorage::class, null, null),
            appConfig = scope.get(AppConfig::class, null, null),
        )
    }
}
