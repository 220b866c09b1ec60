/*
 * Hands tracking keys to the injected TrackingService without changing them.
 */
package tracking4

import app.tracking2.TrackingService

class Tracker(
    private val trackingService: TrackingService
) {
    fun track(trackingKey: TrackingKey) {
        trackingService.track(trackingKey)
    }
}
