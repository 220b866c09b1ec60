/*
 * Sends the two help-click tracking events, one per method, by passing the matching TrackingEvent
 * key to the tracking service.
 */
package app.analytics2

import app.tracking2.TrackingService
import compose.Keep2

@Keep2
internal class HelpTracker(private val trackingService: TrackingService) {

    fun trackIntelligentHelp() {
        trackingService.dispatchEvent(TrackingEvent.intelligentHelpClicked)
    }

    fun trackLegacyHelp() {
        trackingService.dispatchEvent(TrackingEvent.legacyHelpClicked)
    }
}
