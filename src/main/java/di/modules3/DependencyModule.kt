/*
 * Registers the onboarding dependencies with Koin, which fills each constructor parameter from the
 * graph. A new OnboardingTracker is built on every request, and the four view models are tied to
 * the lifecycle of their owners.
 */
package di.modules3

import app.garnorio.SecondFactorInitViewModel
import app.onboarding.welcome.WelcomeViewModel
import app.smsotp.ui.NoOpSmsCodeReceiver
import app.smsotp.ui.SmsCodeReceiver
import app.verification.CountdownViewModel
import lorlalix.MfaVerificationViewModel
import onboarding.tracking.OnboardingTracker
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

val onboardingModule: Module = module {
    factoryOf(::OnboardingTracker)
    // Every consumer asking for SmsCodeReceiver gets the same NoOpSmsCodeReceiver instance.
    single<SmsCodeReceiver> { NoOpSmsCodeReceiver() }
    viewModelOf(::WelcomeViewModel)
    viewModelOf(::SecondFactorInitViewModel)
    viewModelOf(::MfaVerificationViewModel)
    viewModelOf(::CountdownViewModel)
}
