/*
 * Formats a postal address as text: street and house number on one line, postal code and city on
 * the next, and the resolved country name on its own line only when the resolver yields non-blank
 * text.
 */
package app.customer.format

import app.banking.support.nonBlankOf
import app.product.CountryNameResolver
import app.text3.Text
import app.text3.isNotBlank
import app.text3.ofValue
import com.solvevia.banking.api.customer.model.address.PostalAddress

fun PostalAddress.formatAddress(getCountryNameUseCase: CountryNameResolver): Text {
    val addressLines: Text = formatAddressLines().ofValue()

    val hasCountry: Boolean = this.address?.country != null

    return if (hasCountry) {
        val country: Text? = this.address?.country?.let(getCountryNameUseCase::getCountryText)

        // A blank resolved country is dropped, so no trailing newline is added.
        if (country.isNotBlank()) {
            val newLine: Text = "\n".ofValue()
            Text.Concat(addressLines, newLine, country!!)
        } else {
            addressLines
        }


    } else {
        addressLines
    }
}

fun PostalAddress.formatAddressLines(): String {
    val street: String? = address?.streetName
    val number: String? = address?.houseNumber
    // For example, street "Main St", number "5", postal code "12345" and city "Town" give "Main St
    // 5\n12345 Town".
    return nonBlankOf(
        nonBlankOf(street, number).joinToString(separator = " "),
        nonBlankOf(address?.postalCode, address?.city).joinToString(separator = " ")
    ).joinToString(separator = "\n")
}
