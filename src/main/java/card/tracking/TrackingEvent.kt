package card.tracking

/** An analytics event of the card screens, tracked through [CardTracker.trackEvent]. */
class TrackingEvent private constructor(val key: String) {
    companion object {
        /** The customer set a new PIN for a card. */
        fun changePinEvent() = TrackingEvent("change_pin")

        /** The customer opened the card limit change in web banking. */
        fun changeCardLimitClicked() = TrackingEvent("change_card_limit")

        /** A replacement card was ordered. */
        fun cardReplacementSuccess() = TrackingEvent("card_replacement_success")
    }
}
