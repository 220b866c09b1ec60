package app.garnorio

import app.base.DisposableViewModel
import compose.Keep2
import fenbevex.FenbeVexService
import onboarding.tracking.OnboardingTracker
import onboarding.tracking.OnboardingTrackingKey

/**
 * fenbeVexService is public because the screen calls prepare and initialize on it directly.
 */
@Keep2
class SecondFactorInitViewModel(
    val fenbeVexService: FenbeVexService,
    private val trackingManager: OnboardingTracker
) : DisposableViewModel() {

    fun trackFailure() = trackingManager.track(OnboardingTrackingKey.secondFactorInitShown())
    fun trackSuccess() = trackingManager.track(OnboardingTrackingKey.secondFactorInitSuccess())
}
