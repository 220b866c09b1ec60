/*
 * Forwards each tracking key unchanged to the injected TrackingService.
 */
package tracking3

import app.tracking2.TrackingService

public class Tracker(private val trackingService: TrackingService) {

    public fun track(trackingKey: TrackingKey) {
        trackingService.track(trackingKey)
    }
}
