/*
 * Reports each throwable it receives to the dispatcher as an ErrorEvent whose first argument is
 * null.
 */
package app.banking.cache

import app.log.TrackingDispatcher
import io.reactivex.rxjava3.functions.Consumer

internal class ErrorForwarder(private val dispatcher: TrackingDispatcher.Companion) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        dispatcher.track(TrackingDispatcher.ErrorEvent(null, it))
    }
}
