/*
 * Reports a load failure by passing the throwable to the tracking dispatcher's companion inside an
 * error event.
 */
package app.belletia

import app.log.TrackingDispatcher
import io.reactivex.rxjava3.functions.Consumer

internal class LoadErrorObserver(
    private val trackingDispatcher: TrackingDispatcher.Companion
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        trackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, t))
    }
}
