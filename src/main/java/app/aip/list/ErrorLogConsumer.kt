/*
 * Passes each throwable it accepts to TrackingDispatcher as an ErrorEvent with a null first
 * argument, and never rethrows it.
 */
package app.aip.list

import app.log.TrackingDispatcher

import io.reactivex.rxjava3.functions.Consumer

/**
 * Logs errors of the banner stream.
 */
internal object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) = logError(t)

    private fun logError(error: Throwable) =
        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, error))
}
