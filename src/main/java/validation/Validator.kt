package validation

/**
 * Interface for validating an input value.
 */
interface Validator {

    /**
     * Empty input is left to implementations: AlphanumericValidator accepts it, DecimalValidator
     * rejects it.
     */
    fun isValid(value: String): Boolean

}
