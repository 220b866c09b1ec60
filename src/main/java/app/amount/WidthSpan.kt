package app.amount

import android.text.TextPaint

/**
 * A span of an amount field that takes its own width; a field that draws next to its text adds
 * these widths to the width of the plain text.
 */
interface WidthSpan {
    /** The width the span takes when drawn with [paint]. */
    fun measure(paint: TextPaint): Float
}
