package formatter

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import formatting.InputFormatter

/**
 * An IBAN as typed: spaces and other separators are dropped and letters are made upper case, so
 * "de89 3704-0044" becomes "DE8937040044". The cursor moves to the end.
 */
class IbanInputFormatter : InputFormatter {
    override fun format(value: TextFieldValue): TextFieldValue {
        val text = value.text.filter { it.isLetterOrDigit() }.uppercase()
        return TextFieldValue(text, TextRange(text.length))
    }
}
