/*
 * Passes each onboarding tracking key unchanged to the shared tracking service's event dispatch.
 */
package onboarding.tracking

import app.tracking2.TrackingService

class OnboardingTracker(
    private val trackingService: TrackingService,
) {

    fun track(trackingKey: OnboardingTrackingKey) {
        trackingService.dispatchEvent(trackingKey)
    }
}
