/*
 * Checks whether an IBAN has one of three listed country prefixes. It also checks that a BIC is
 * well-formed and that its country part matches the IBAN's first two characters.
 */
package payment

object BicIbanValidator {
    private const val BIC_BASE_LENGTH = 8
    /**
     * Allows eight or eleven characters: six letters, two alphanumerics, then an optional three.
     */
    private val BIC_PATTERN = "^[A-Z]{6}[A-Z0-9]{2}([A-Z0-9]{3})?$".toRegex()

    fun isSpecialCountry(iban: String?): Boolean {
        val specialCountries = listOf("CH", "SM", "MC")
        // A null IBAN gives false.
        return specialCountries.any { iban?.startsWith(it) == true }
    }

    fun isValidBicForIban(bic: String?, iban: String?): Boolean =
        bic != null && iban != null && matchesBicPattern(bic) && matchesCountryCode(bic, iban)

    private fun matchesBicPattern(bic: String): Boolean = BIC_PATTERN.matches(bic)

    private fun matchesCountryCode(bic: String, iban: String): Boolean {
        // Takes indexes 4 and 5, such as "AB" in "XXXXABYY". The pattern check runs before this
        // one through &&, so the BIC has at least eight characters here.
        val bicCountryCode = bic.substring(BIC_BASE_LENGTH / 2, BIC_BASE_LENGTH / 2 + 2)
        val ibanFirstTwoCharacters = iban.take(2)
        return bicCountryCode == ibanFirstTwoCharacters
    }
}
