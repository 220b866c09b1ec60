/*
 * Reports the welcome step to the onboarding tracker under OnboardingTrackingKey.welcome whenever
 * WelcomeScreen calls trackWelcomeViewed.
 */
package app.onboarding.welcome

import app.base.DisposableViewModel
import onboarding.tracking.OnboardingTracker
import onboarding.tracking.OnboardingTrackingKey

class WelcomeViewModel(
	private val trackingManager: OnboardingTracker,
) : DisposableViewModel() {

	fun trackWelcomeViewed() {
		trackingManager.track(OnboardingTrackingKey.welcome)
	}
}
