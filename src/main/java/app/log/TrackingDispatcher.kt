/*
 * Sends error events to the analytics tracker's exception recording, gated by diagnostics consent.
 * Each event is first logged at debug level, and errors that ErrorClassifier expects stop there.
 * Other errors are sent at once after earlier queued ones when consent is granted, are queued
 * while consent is unknown, and are dropped along with the queue when consent is refused. The
 * single instance must be set through init before track, enqueue or dispatch is called.
 */
package app.log

import app.analytics.AnalyticsTracker
import timber.log.Timber as Logger
import tracking.DiagnosticsTracking
import java.util.LinkedList
import java.util.Queue

internal class TrackingDispatcher private constructor(
    private val consentProvider: DiagnosticsTracking,
    private val firebase: AnalyticsTracker
) {

    private val errorClassifier = ErrorClassifier()

    // Events wait here while the consent is not yet known.
    private val pendingEvents: Queue<ErrorEvent> = LinkedList()

    private fun handleEvent(event: ErrorEvent) {

        Logger.d(event.error, event.message)

        if (errorClassifier.isExpectedError(event.error)) {
            return
        }

        when (consentProvider.consent) {
            true -> {
                drainPending()
                sendToFirebase(event)
            }
            false -> {
                clearPending()
            }
            null -> enqueue(event)
        }
    }

    private fun enqueue(event: ErrorEvent) {
        synchronized(pendingEvents) {
            pendingEvents.add(event)
        }
    }

    private fun clearPending() {
        synchronized(pendingEvents) {
            pendingEvents.clear()
        }
    }

    private fun drainPending() {
        // The lock is held only for each single poll, so exception recording runs outside the lock
        // and other threads may enqueue meanwhile. The loop returns when poll yields null on an
        // empty queue.
        do {
            val event = synchronized(pendingEvents) {
                pendingEvents.poll()
            } ?: return
            sendToFirebase(event)
        } while (true)
    }

    private fun sendToFirebase(event: ErrorEvent) {
        firebase.recordException(event.error)
    }

    internal class ErrorEvent(val message: String? = null, val error: Throwable)

    companion object {

        lateinit var INSTANCE: TrackingDispatcher

        fun init(consentProvider: DiagnosticsTracking, firebase: AnalyticsTracker) {
            INSTANCE = TrackingDispatcher(consentProvider, firebase)
        }

        fun track(event: ErrorEvent) {
            INSTANCE.handleEvent(event)
        }

        fun enqueue(event: ErrorEvent) = track(event)

        fun dispatch(event: ErrorEvent) = track(event)
    }
}
