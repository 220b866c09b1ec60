/*
 * Builds phone strings from the parts nonBlankOf keeps: country, area and call number joined by
 * spaces, then the extension after a hyphen, e.g. "49 30 1234-56".
 */
package app.customer.format

import app.banking.support.nonBlankOf
import com.solvevia.banking.api.customer.model.phone.PhoneNumber

fun PhoneNumber.format(): String =
    nonBlankOf(this.countryCode, this.areaCode, this.callNumber).joinToString(separator = " ")

fun PhoneNumber.formatWithExtension(): String =
    nonBlankOf(this.format(), this.extension).joinToString(separator = "-")
