package app.validation

/** Validators of free texts that a transfer carries. */
object TextValidation {

    fun interface Validator {
        fun isValid(text: String): Boolean
    }

    /** The payment purpose: at most 140 characters of the SEPA set (with umlauts and ß). */
    val descriptionValidator = Validator { Regex("[a-zA-Z0-9äöüÄÖÜß/?:().,'+ -]{0,140}").matches(it) }
}
