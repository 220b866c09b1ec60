/*
 * Writes the key and properties of every tracking event to the info log through Timber, with no
 * consent check.
 */
package app.log

import app.tracking2.TrackingEvent
import app.tracking2.TrackingTool
import timber.log.Timber as Logger
internal class LoggingTracker : TrackingTool {

    override fun onEvent(event: TrackingEvent) {
        Logger.i("TrackingEvent: %s | %s", event.trackingKey.key, event.properties)
    }
}
