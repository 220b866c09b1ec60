package card.tracking

import app.tracking2.KeyHolder
import app.tracking2.PropertyKey
import app.tracking2.TrackingService
import com.solvevia.banking.api.card.model.Continent
import com.solvevia.banking.api.card.model.IsoRecognizedCountry
import com.solvevia.banking.api.selfservice.domain.ProcessStatus

/**
 * Analytics events of the card screens, sent through the tracking service.
 */
class CardTracker(private val trackingService: TrackingService) {

    /** The customer picked a card; the event carries the status of the self-service process it was picked for. */
    fun trackCardStatus(maskedPan: String, processStatus: ProcessStatus) {
        trackingService.track(
            Key("card_selected"),
            mapOf(Property("masked_pan") to maskedPan, Property("process_status") to (processStatus.value ?: processStatus.name)),
        )
    }

    /** A card event without properties, e.g. [TrackingEvent.changePinEvent]. */
    fun trackEvent(event: TrackingEvent) {
        trackingService.track(Key(event.key))
    }

    /** The card details screen opened. */
    fun trackCardSettingsClicked() {
        trackingService.track(Key("card_details_opened"))
    }

    /** The customer switched a whole continent of the card's country controls on or off. */
    fun trackContinentControl(continent: Continent, enabled: Boolean) {
        trackingService.track(Key("country_control_continent"), mapOf(Property("continent") to continent.name, Property("enabled") to enabled.toString()))
    }

    /** The customer switched the "Germany only" control of the card. */
    fun trackGermanyOnlyControl(enabled: Boolean) {
        trackingService.track(Key("country_control_germany_only"), mapOf(Property("enabled") to enabled.toString()))
    }

    /** The customer allowed or blocked one country for the card. */
    fun trackCountryCheck(country: IsoRecognizedCountry, enabled: Boolean) {
        trackingService.track(Key("country_control_country"), mapOf(Property("country") to country.toString(), Property("enabled") to enabled.toString()))
    }

    private data class Key(override val key: String) : KeyHolder

    private data class Property(override val key: String) : PropertyKey
}
