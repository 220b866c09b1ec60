package validation

/**
 * Validator that checks all characters in the value are [Character.isLetterOrDigit].
 */
class AlphanumericValidator : Validator {

    override fun isValid(value: String): Boolean {
        // True for the empty string; letters and digits from any script count.
        return value.all { Character.isLetterOrDigit(it) }
    }

}
