/*
 * Forwards each tracking key unchanged to the tracking service's dispatchEvent.
 */
package notifications.tracking

import app.tracking2.TrackingService

class TrackingEventLogger(private val trackingService: TrackingService) {

    fun trackKey(trackingKey: TrackingKey) {
        trackingService.dispatchEvent(trackingKey)
    }
}
