package app.amount

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets into an amount field only what still reads as an amount: digits, then at most one
 * decimal point followed by at most [scale] digits.
 */
class AmountInputFilter(private val scale: Int = 2) : InputFilter {

    /** Patterns of an amount as typed: [STRICT] is a finished amount with up to two decimals. */
    enum class AmountPattern(private val pattern: String) {
        STRICT("\\d+(\\.\\d{1,2})?");

        fun regex(): Regex = Regex(pattern)
    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        // null keeps the typed text; an empty string drops it.
        return if (Regex("\\d*(\\.\\d{0,$scale})?").matches(result)) null else ""
    }
}
