/*
 * Checks IBAN strings in three stages that isValid chains in order: a format regex, the total
 * length for the country from a fixed table, and the mod-97 checksum. Countries missing from the
 * table fail validation. exceedsCountryLength uses the same table to flag input that is already
 * longer than its country allows.
 */
package app.transfers.support

import java.math.BigInteger

object IbanValidator {
    private val IBAN_PATTERN = Regex("^[A-Z]{2}[0-9]{2}[A-Z0-9]{11,30}$")
    private val COUNTRY_IBAN_LENGTHS = mapOf(
        "AL" to 28,
        "AD" to 24,
        "AT" to 20,
        "BE" to 16,
        "BG" to 22,
        "HR" to 21,
        "CY" to 28,
        "CZ" to 24,
        "DK" to 18,
        "EE" to 20,
        "FI" to 18,
        "FR" to 27,
        "DE" to 22,
        "GI" to 23,
        "GR" to 27,
        "HU" to 28,
        "IS" to 26,
        "IE" to 22,
        "IT" to 27,
        "LV" to 21,
        "LI" to 21,
        "LT" to 20,
        "LU" to 20,
        "MT" to 31,
        "MC" to 27,
        "MD" to 24,
        "ME" to 22,
        "NL" to 18,
        "MK" to 19,
        "NO" to 15,
        "PL" to 28,
        "PT" to 25,
        "RO" to 24,
        "SM" to 27,
        "RS" to 22,
        "SK" to 24,
        "SI" to 19,
        "ES" to 24,
        "SE" to 24,
        "CH" to 21,
        "GB" to 22,
        "VA" to 22
    )

    fun isNotEmpty(iban: String?): Boolean = iban?.isNotEmpty() ?: false

    /**
     * The regex runs first, so the later substring calls and the numeric conversion only see
     * strings of 15 to 34 uppercase letters and digits.
     */
    fun isValid(iban: String?): Boolean = iban != null && iban.matchesPattern() && iban.hasCountryLength() && iban.passesMod97()

    private fun String.matchesPattern(): Boolean = IBAN_PATTERN.matches(this)

    private fun String.hasCountryLength() = COUNTRY_IBAN_LENGTHS[this.substring(0, 2)]?.let {
        length == it
    } ?: false

    private fun String.passesMod97(): Boolean {
        val movedChars = substring(4) + substring(0, 4)
        // The first four characters have been moved to the end. Each letter becomes a number equal
        // to its char code minus 55, so A is 10 and Z is 35.
        val replaced = movedChars.replace(Regex("[A-Z]")) {
            (it.value[0].code - 55).toString()
        }

        return replaced.toBigInteger() % 97.toBigInteger() == BigInteger.ONE
    }

    fun String?.exceedsCountryLength() : Boolean {
        // The length check before substring avoids short input. Prefixes not in the table map to
        // Int.MAX_VALUE, so unknown countries never count as exceeding.
        return !isNullOrEmpty() && length > 2 &&
                COUNTRY_IBAN_LENGTHS.getOrElse(substring(0, 2)){Int.MAX_VALUE}.let {
                    length > it
                }
    }
}
