/*
 * Turns each Throwable it receives into a tracking ErrorEvent with a null first argument, as an
 * RxJava 2 error consumer.
 */
package com.solvevia.banking.transfers.presentation.summary

import app.log.TrackingDispatcher
import io.reactivex.functions.Consumer

private class ErrorForwarder(private val track: TrackingDispatcher.Companion) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        track.track(TrackingDispatcher.ErrorEvent(null, t))
    }
}
