/*
 * A sealed set of offer events: opening a shop link and its failure or cancellation, unregistering
 * and its failure, and coupon-activation or registration errors that carry the offer id or the
 * cause.
 */
package offers

import compose.Keep2

@Keep2
sealed class OfferEvent {
    @Keep2
    data class VisitLink(val shopUrl: String) : OfferEvent()

    @Keep2
    data object VisitLinkError : OfferEvent()

    @Keep2
    data object VisitLinkCancellation : OfferEvent()

    @Keep2
    data object Unregistered : OfferEvent()

    @Keep2
    data object UnregisterError : OfferEvent()

    @Keep2
    data class CouponActivationError(val offerId: String) : OfferEvent()

    @Keep2
    data class RegistrationError(val throwable: Throwable) : OfferEvent()
}
