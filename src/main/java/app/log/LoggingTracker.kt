package app.log

import app.tracking2.TrackingEvent
import app.tracking2.TrackingTool
import Dy.Logger

internal class LoggingTracker : TrackingTool {

    /**
     * Logs every event regardless of consent.
     */
    override fun onEvent(event: TrackingEvent) {
        Logger.info("TrackingEvent: %s | %s", event.trackingKey.key, event.properties)
    }
}
