package validation

import java.text.DecimalFormatSymbols

/**
 * Validates that the value contains only digits and at most one decimal separator.
 *
 * It also validates using the [NumberFormat] that the number is properly parseable and the maxIntegerDigits has
 * been respected.
 *
 * @param maxDecimalDigits defines how many decimal digits should be accepted after the decimal separator. If 0 then no
 * decimal separator is allowed.
 */
class DecimalValidator(
    private val maxIntegerDigits: Int,
    private val maxDecimalDigits: Int,
    private val decimalSeparator: Char = DecimalFormatSymbols.getInstance().decimalSeparator
) : Validator {

    override fun isValid(value: String): Boolean {
        return if (maxDecimalDigits == 0) {
            // Any separator fails here; an empty string passes the digit check but is not
            // parsable.
            value.all { it.isDigit() } && value.length <= maxIntegerDigits && isParsable(value = value)
        } else {
            value.complete().validate()
        }
    }

    /**
     * Takes a string representing a number and if it starts with the decimal separator it prepends a zero.
     * E.g. `",5"` --> `"0,5"`
     */
    private fun String.complete(): String {
        // Only the first character is touched; an empty string stays empty.
        return replaceFirstChar { if (it == decimalSeparator) "0$decimalSeparator" else it.toString() }
    }

    private fun String.validate(): Boolean {
        // With 2 decimal digits, "12,345" splits into "12" and "345" and fails, while "12," passes
        // the split checks. Two separators give three parts and fail.
        val integerAndDecimalPartList = split(decimalSeparator)
        return all { it.isDigit() || it == decimalSeparator }
                && (integerAndDecimalPartList.size == 1
                || (integerAndDecimalPartList.size == 2 && integerAndDecimalPartList[1].length <= maxDecimalDigits))
                && integerAndDecimalPartList[0].length <= maxIntegerDigits
                && isParsable(value = this)
    }

    private fun isParsable(value: String): Boolean {
        return NumberParsing.isParsable(value)
    }

}
