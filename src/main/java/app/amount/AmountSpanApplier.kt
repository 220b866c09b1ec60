package app.amount

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Editable
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ReplacementSpan

/**
 * Sets the thousands of an amount field's whole part apart ("12 345.6") without changing its text: the first digit
 * of each group of three gets a narrow gap before it, a [WidthSpan] that the field measures with its text.
 */
class AmountSpanApplier : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) {
        s.getSpans(0, s.length, GroupGap::class.java).forEach(s::removeSpan)
        val wholeDigits = s.indexOf('.').takeIf { it >= 0 } ?: s.length
        var groupStart = wholeDigits - 3
        while (groupStart > 0) {
            s.setSpan(GroupGap(), groupStart, groupStart + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            groupStart -= 3
        }
    }

    /** A gap of a quarter of the text size before the digit it covers. */
    private class GroupGap : ReplacementSpan(), WidthSpan {
        override fun measure(paint: TextPaint): Float = paint.textSize / 4

        override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
            (paint.measureText(text, start, end) + paint.textSize / 4).toInt()

        override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            canvas.drawText(text, start, end, x + paint.textSize / 4, y.toFloat(), paint)
        }
    }
}
