/*
 * Forwards tracking calls to TrackingService: track passes a key straight through, while
 * trackDocument dispatches a documentClicked event with the document type attached as a property.
 */
package app.tracking6

import app.tracking2.TrackingEvent
import app.tracking2.TrackingService

internal class DocumentTracker
constructor(
    private val trackingService: TrackingService,
) {

    fun track(
        trackingKey: TrackingKey,
    ) {
        trackingService.track(
            trackingKey = trackingKey,
        )
    }

    fun trackDocument(
        documentType: String,
    ) {
        trackingService.dispatchEvent(
            TrackingEvent(
                trackingKey = TrackingKey.documentClicked,
                properties = mapOf(PropertyKey.documentTypeKey to documentType)
            )
        )
    }

}
