package formatter

import androidx.compose.ui.text.input.TextFieldValue
import formatting.InputFormatter

/**
 * An amount as typed: a point or a comma both stand for the decimal separator, so "12.5" becomes
 * "12,5" where the separator is a comma. The cursor keeps its place.
 */
class DecimalInputFormatter(private val decimalSeparator: Char) : InputFormatter {
    override fun format(value: TextFieldValue): TextFieldValue =
        value.copy(text = value.text.map { if (it == '.' || it == ',') decimalSeparator else it }.joinToString(""))
}
