/*
 * Reports a failure of the state stream by passing the throwable to the tracking dispatcher's
 * companion as an error event.
 */
package app.belletia

import app.log.TrackingDispatcher
import io.reactivex.rxjava3.functions.Consumer

internal class SaveErrorObserver(
    private val trackingDispatcher: TrackingDispatcher.Companion
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        trackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, t))
    }
}
