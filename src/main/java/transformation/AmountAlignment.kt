/*
 * Wraps the typed amount with a currency-symbol prefix or suffix and maps cursor offsets around
 * the prefix. equals and hashCode compare all three fields.
 */
package transformation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import java.text.DecimalFormat

/**
 * Shows an amount with its currency symbol on the given side: "€ 12,50" or "12,50 €". Without a
 * symbol the amount shows as typed. decimalFormat is the format whose separator the amount uses.
 */
class AmountAlignment(
    private val alignment: Alignment,
    private val decimalFormat: DecimalFormat,
    private val currencySymbol: String?,
) : VisualTransformation {

    enum class Alignment { LEFT, RIGHT }

    override fun filter(text: AnnotatedString): TransformedText {
        // When a symbol is set, exactly one of prefix and suffix is non-empty. Without a symbol,
        // both are empty.
        val prefix = if (currencySymbol != null && alignment == Alignment.LEFT) "$currencySymbol " else ""
        val suffix = if (currencySymbol != null && alignment == Alignment.RIGHT) " $currencySymbol" else ""
        val mapping = object : OffsetMapping {
            // With € on the LEFT, prefix is "€ " (length 2), so original offset 3 maps to 5.
            override fun originalToTransformed(offset: Int): Int = prefix.length + offset
            // Offsets inside the prefix clamp to 0 and offsets in the suffix clamp to text.length,
            // so the cursor never lands inside the symbol.
            override fun transformedToOriginal(offset: Int): Int = (offset - prefix.length).coerceIn(0, text.length)
        }
        return TransformedText(AnnotatedString(prefix + text.text + suffix), mapping)
    }

    override fun equals(other: Any?): Boolean =
        other is AmountAlignment && other.alignment == alignment && other.currencySymbol == currencySymbol &&
            other.decimalFormat == decimalFormat

    override fun hashCode(): Int = (alignment.hashCode() * 31 + (currencySymbol?.hashCode() ?: 0)) * 31 + decimalFormat.hashCode()
}
