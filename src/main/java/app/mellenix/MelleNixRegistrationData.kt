package app.mellenix

import com.solvevia.banking.api.card.model.Card
import com.solvevia.banking.customerdetails.domain.CustomerDetails

/**
 * Input to MelleNixRegistrationMapper.buildItems: the customer plus the card being registered.
 */
data class MelleNixRegistrationData(
    val customerDetails: CustomerDetails,
    val cardDetails: Card,
)
