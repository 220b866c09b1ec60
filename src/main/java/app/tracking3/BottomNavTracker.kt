/*
 * Converts bottom navigation taps and deep link openings into calls on the injected
 * TrackingService. A tap maps a menu resource id to a PropertyValues entry and dispatches one
 * navbarItemClicked event carrying it. A deep link maps a DeepLinkTarget to a TrackingEvent key
 * that is passed to track. Neither method keeps state.
 */
package app.tracking3

import androidx.annotation.IdRes
import app.navbar.R
import app.tracking2.TrackingEvent as TrackingEventData
import app.tracking2.TrackingService
import com.solvevia.banking.base.navigation.DeepLinkTarget

class BottomNavTracker(
    private val trackingService: TrackingService,
) {

    fun trackBottomNavItem(@IdRes itemId: Int) {
        // An id outside these five throws IllegalStateException before anything is dispatched.
        val item = when (itemId) {
            R.id.home -> PropertyValues.overview
            R.id.cards -> PropertyValues.cardControl
            R.id.orders -> PropertyValues.orders
            // The more item is reported with the products value.
            R.id.more -> PropertyValues.products
            R.id.profile -> PropertyValues.profile
            else -> throw IllegalStateException("Invalid tracking id")
        }

        // The single item property holds the matched string, e.g. R.id.cards sends "card_control".
        trackingService.dispatchEvent(
            TrackingEventData(
                trackingKey = TrackingEvent.navbarItemClicked,
                properties = mapOf(
                    PropertyKeys.item to item.value,
                )
            )
        )
    }

    /**
     * Track opening of deep link
     */
    fun trackDeepLink(deepLinkTarget: DeepLinkTarget) {
        // Targets without an app icon menu event map to null, and that null is passed to
        // track as is.
        val trackingEvent: TrackingEvent? = when (deepLinkTarget) {
            DeepLinkTarget.HOME -> TrackingEvent.appIconMenuOverviewClicked
            DeepLinkTarget.CARDS -> TrackingEvent.appIconMenuCardControlClicked
            DeepLinkTarget.ORDERS -> TrackingEvent.appIconMenuOrdersClicked
            DeepLinkTarget.MORE -> TrackingEvent.appIconMenuMoreClicked
            DeepLinkTarget.PROFILE -> TrackingEvent.appIconMenuProfileClicked
            DeepLinkTarget.PHOTO_TRANSFER -> TrackingEvent.giniTransferFlowOpenWith
            else -> null
        }
        trackingService.track(trackingEvent)
    }
}
