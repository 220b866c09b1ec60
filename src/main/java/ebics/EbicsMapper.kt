package ebics

/**
 * The characters that SEPA transfers carry (the SEPA Latin set, with the German umlauts and ß that
 * German banks accept), for the recipient name (70 characters) and the payment purpose (140).
 */
object EbicsMapper {
    private const val SEPA_CHARACTERS = "a-zA-Z0-9äöüÄÖÜß/?:().,'+ -"

    fun recipientNamePattern(): Regex = Regex("[$SEPA_CHARACTERS]{1,70}")

    fun paymentPurposePattern(): Regex = Regex("[$SEPA_CHARACTERS]{0,140}")
}
