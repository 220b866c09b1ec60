/*
 * Forwards tracking events to the analytics tracker only after analytics consent is granted. While
 * consent is unknown, events wait in a queue. Once it is granted, the queue is replayed in arrival
 * order before the new event. Once it is refused, the queue is dropped and the new event is
 * discarded.
 */
package app.log

import app.analytics.AnalyticsTracker
import app.tracking2.TrackingEvent
import app.tracking2.TrackingTool
import java.util.LinkedList
import java.util.Queue
import tracking.AnalyticsTracking

internal class QueueingTracker(
    private val consentProvider: AnalyticsTracking,
    private val firebase: AnalyticsTracker
) : TrackingTool {

    // Events wait here while the consent is not yet known.
    private val pendingEvents: Queue<TrackingEvent> = LinkedList()

    override fun onEvent(event: TrackingEvent) {
        // Consent is read again for every event. Queued events therefore leave the queue only when
        // some later event arrives after the decision has been made.
        when (consentProvider.consent) {
            true -> {
                flushPending()
                forward(event)
            }
            false -> {
                clearPending()
            }
            null -> enqueue(event)
        }
    }

    private fun enqueue(event: TrackingEvent) {
        synchronized(pendingEvents) {
            pendingEvents.add(event)
        }
    }

    private fun clearPending() {
        synchronized(pendingEvents) {
            pendingEvents.clear()
        }
    }

    private fun flushPending() {
        synchronized(pendingEvents) {
            // The whole replay runs under the lock, so concurrent enqueues wait until the
            // analytics calls finish.
            while (pendingEvents.isNotEmpty()) {
                forward(pendingEvents.remove())
            }
        }
    }

    private fun forward(event: TrackingEvent) {
        firebase.logEvent(event)
    }
}
