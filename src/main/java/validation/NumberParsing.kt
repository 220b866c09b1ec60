package validation

import java.text.NumberFormat

/**
 * A small utility for number parsing.
 */
internal object NumberParsing {

    /**
     * Can be used to determine if a string representation of a number can be parsed. For example,
     *
     * "XRTY" cannot be parsed, while "1.243,45" or "1,243.45" (depending on the locale) can be parsed.
     */
    fun isParsable(value: String): Boolean {
        return canParse(value)
    }

    private fun canParse(value: String): Boolean {
        try {
            // Uses the default locale at call time and parses a leading number, so "12abc" is
            // accepted and "" throws.
            NumberFormat.getNumberInstance().parse(value)
        } catch (e: Exception) {
            return false
        }
        return true
    }

}
