/*
 * Receives each event that TrackingService dispatches.
 */
package app.tracking2

interface TrackingTool {
    fun onEvent(event: TrackingEvent)
}
