/*
 * Sends a TrackingKey to TrackingService with no properties.
 */
package app.tracking2

class TrackingKeyReporter(private val trackingService: TrackingService) {
    fun report(trackingKey: TrackingKey) = trackingService.track(trackingKey)
}
