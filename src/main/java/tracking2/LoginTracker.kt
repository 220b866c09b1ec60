/*
 * Forwards login tracking keys unchanged to the shared tracking service.
 */
package tracking2

import app.tracking2.TrackingService

class LoginTracker(
    private val trackingService: TrackingService,
) {
    fun track(trackingKey: LoginTrackingKey) {
        trackingService.track(trackingKey)
    }
}
