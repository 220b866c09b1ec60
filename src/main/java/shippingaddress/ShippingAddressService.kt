package shippingaddress

import app.card.ShippingAddressRepository
import app.text3.Text
import app.text3.ofValue
import com.solvevia.banking.api.selfservice.domain.ShippingAddress
import io.reactivex.rxjava3.core.Single

/**
 * The address a replacement card of a card is sent to: the first shipping address the server
 * names for the card, as lines of text.
 */
class ShippingAddressService(private val shippingAddressRepository: ShippingAddressRepository) {

    fun loadAddressData(cardId: String): Single<ShippingAddressData> =
        shippingAddressRepository.getShippingAddresses(cardId)
            .map { result -> ShippingAddressData(result.getOrThrow().firstOrNull()?.let(::format)) }

    private fun format(address: ShippingAddress): Text = ofValue(
        listOfNotNull(
            address.street,
            address.additionalSecondLine,
            address.additionalThirdLine,
            listOfNotNull(address.postCode, address.city).joinToString(" "),
        ).filter { it.isNotBlank() }.joinToString("\n")
    )
}

/** The shipping address of a card, null when the server names none. */
data class ShippingAddressData(val address: Text?)
