/*
 * Passes each chargeback tracking key unchanged to the shared tracking service's event dispatch.
 */
package tracking.chargeback

import app.tracking2.TrackingService

class ChargebackTracker(
    private val trackingService: TrackingService,
) {

    fun track(trackingKey: ChargebackTrackingKey) {
        trackingService.dispatchEvent(trackingKey)
    }
}
