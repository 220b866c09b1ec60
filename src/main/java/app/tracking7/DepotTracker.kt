/*
 * Sends depot screen tracking keys to the injected TrackingService and maps buy and sell clicks to
 * their keys.
 */
package app.tracking7

import app.tracking2.TrackingService
import app.tracking7.TrackingKey
import ui.event.ClickEvent

class DepotTracker(private val trackingService: TrackingService) {

    fun track(trackingKey: TrackingKey) {
        trackingService.dispatchEvent(trackingKey)
    }

    fun trackWphgOrder() = track(TrackingKey.wphgClicked)

    fun trackAction(action: ClickEvent) {
        when (action) {
            ClickEvent.OnBuyClick -> track(TrackingKey.buyClicked)
            ClickEvent.OnSellClick -> track(TrackingKey.sellClicked)
            // AIP clicks dispatch no event.
            ClickEvent.OnAipClick -> Unit
        }
    }
}
