/*
 * Same behavior as ErrorForwarder; AbstractCache.updateAll uses it as the error callback.
 */
package app.banking.cache

import app.log.TrackingDispatcher
import io.reactivex.rxjava3.functions.Consumer

internal class ListErrorForwarder(private val dispatcher: TrackingDispatcher.Companion) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        dispatcher.track(TrackingDispatcher.ErrorEvent(null, it))
    }
}
