/*
 * Inserts a space after every four characters for display, with offset mappings that step over the
 * added spaces.
 */
package transformation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/** Shows an IBAN in groups of four: "DE8937040044" as "DE89 3704 0044". */
class IbanVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val grouped = text.text.chunked(GROUP).joinToString(" ")
        val mapping = object : OffsetMapping {
            // Offset 4 maps to 4 + 3/4 = 4, before the first space. Offset 5 maps to 5 + 4/4 = 6.
            override fun originalToTransformed(offset: Int): Int =
                if (offset == 0) 0 else offset + (offset - 1) / GROUP
            override fun transformedToOriginal(offset: Int): Int =
                (offset - offset / (GROUP + 1)).coerceIn(0, text.length)
        }
        return TransformedText(AnnotatedString(grouped), mapping)
    }

    /**
     * Every instance is equal to every other, since none holds state.
     */
    override fun equals(other: Any?): Boolean = other is IbanVisualTransformation

    override fun hashCode(): Int = GROUP

    private companion object {
        const val GROUP = 4
    }
}
