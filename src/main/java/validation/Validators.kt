package validation

/** Checks of what the user types into transfer fields. */
class Validators private constructor() {

    /** A customer reference (SEPA end-to-end id): at most 35 characters of the SEPA set. */
    fun transferCustomerRef(value: String): Boolean = CUSTOMER_REFERENCE.matches(value)

    companion object {
        private val CUSTOMER_REFERENCE = Regex("[a-zA-Z0-9/?:().,'+ -]{0,35}")

        val instance = Validators()
    }
}
