/*
 * Shows a field's raw minor-unit digits as formatted currency, optionally followed by the currency
 * code, while the stored text stays as digits. filter removes spaces, formats the digits through
 * AmountFormatter, and pairs the result with CurrencyOffsetMapper, which moves cursor positions
 * between the raw and displayed strings.
 */
package app.format.currency

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import java.text.DecimalFormatSymbols

class CurrencyTextFormatter(
    private val currencyCode: String,
    private val isCurrencyCodeDisplay: Boolean,
    private val decimalFormatter: AmountFormatter
) : VisualTransformation {
    override fun filter(
        text: AnnotatedString
    ): TransformedText {
        // Regular and no-break spaces are removed first because BigDecimal parsing fails on them,
        // which would turn the whole amount into zero.
        val source = text.text
            .filter {
                it != '\u00A0' && it != ' '
            }

        val formatted = decimalFormatter
            .formatDigits(
                source
            )
            .trim()
            .run {
                // The code is appended after a space, so the formatted string the mapper receives
                // includes it.
                if (isCurrencyCodeDisplay) {
                    "$this $currencyCode"
                } else this
            }

        return TransformedText(
            AnnotatedString(
                formatted
            ),
            CurrencyOffsetMapper(
                source = source,
                formatted = formatted
            )
        )
    }

    class CurrencyOffsetMapper(
        private val formattingSymbols: DecimalFormatSymbols = DecimalFormatSymbols.getInstance(),
        private val source: String,
        private val formatted: String
    ) : OffsetMapping {
        // Both directions map by text length only; the offset itself is not used.
        override fun originalToTransformed(
            offset: Int
        ): Int {
            formatted.forEach {
                formattingSymbols.groupingSeparator
            }
            // For example, six source characters return 8 for every offset, and lengths outside
            // 1..7 return the full formatted length.
            return when (source.length) {
                in 1..3 -> formatted.length
                4 -> 5
                5 -> 6
                6 -> 8
                7 -> 9
                else -> formatted.length
            }
        }

        /**
         * The chosen length is clamped to source.lastIndex and then to at least 0: formatted
         * length 9 with a seven-character source gives 7, capped to 6, and an empty source gives
         * 0.
         */
        override fun transformedToOriginal(
            offset: Int
        ): Int =
            source.length.let {
                (
                    if (
                        formatted.length in 1..4
                    ) it
                    else if (
                        formatted.length == 5
                    ) 4
                    else if (
                        formatted.length == 6
                    ) 5
                    else if (
                        formatted.length == 8
                    ) 6
                    else if (
                        formatted.length == 9
                    ) 7
                    else it
                ).coerceAtMost(source.lastIndex)
            }.coerceAtLeast(0)
    }
}
