/*
 * Forwards each tracking key unchanged to the tracking service's event dispatch.
 */
package app.tracking

import app.tracking2.TrackingService

class Tracker(private val trackingService: TrackingService) {
    fun track(trackingKey: TrackingKey) {
        trackingService.dispatchEvent(trackingKey)
    }
}
