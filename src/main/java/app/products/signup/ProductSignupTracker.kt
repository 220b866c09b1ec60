/*
 * Turns a product content type into a signup tracking key and dispatches it through the tracking
 * service; the SSO click is dispatched directly with its own key and skips that mapping.
 */
package app.products.signup

import app.tracking2.TrackingService
import com.solvevia.banking.base.messages.domain.productcontent.ProductContentType

internal class ProductSignupTracker(private val trackingService: TrackingService) {

    private fun track(trackingKey: SignupTrackingKey) {
        trackingService.dispatchEvent(trackingKey)
    }

    /**
     * A null type, or any type without a branch, falls to else and returns from the whole method,
     * so no event is sent.
     */
    fun trackProductContent(type: ProductContentType?) {
        track(
            when (type) {
                ProductContentType.SAVINGS_ACCOUNT -> SignupTrackingKey.callMoneyKey
                ProductContentType.SAVINGS_PLAN -> SignupTrackingKey.savingsPlanKey
                ProductContentType.FIXED_DEPOSIT -> SignupTrackingKey.fixedInterestKey
                ProductContentType.BROKER_DEPOT -> SignupTrackingKey.brokerKey
                ProductContentType.PRIVATE_LOAN -> SignupTrackingKey.privateLoanKey
                ProductContentType.CREDIT_CARD -> SignupTrackingKey.creditCardKey
                ProductContentType.GIRO_CARD -> SignupTrackingKey.girocardKey
                else -> return
            }
        )
    }

    fun trackMoreSsoClicked() {
        trackingService.dispatchEvent(SignupTrackingKey.moreSsoKey)
    }
}
