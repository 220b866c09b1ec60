/*
 * Extends a Material edit field to draw a suffix string, preceded by a space, immediately after
 * the typed text. The paint used for the suffix copies the field's text size and colour when
 * inflation finishes, and its width measure adds the widths reported by any WidthSpan in the text.
 * The suffix is drawn only when set, and only while the field has text or focus.
 */
package com.solvevia.banking.uilibrary.ui

import android.content.Context
import android.graphics.Canvas
import android.text.TextPaint
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.textfield.TextInputEditText
import app.res.values.IdValues
import app.amount.WidthSpan

/**
 * TextInputEditText that draws a suffix after its text
 */
class SuffixTextInputEditText : TextInputEditText {

    var suffix: String? = null
    private val suffixPaint = TextPaint()

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onFinishInflate() {
        super.onFinishInflate()

        suffixPaint.run {
            isAntiAlias = true
            // Copies the size and colour at inflation time, so later changes to the field's text
            // style are not mirrored.
            textSize = this@SuffixTextInputEditText.textSize
            color = currentTextColor
            typeface =
                ResourcesCompat.getFont(context, IdValues.montserrat_medium)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (suffix.isNullOrEmpty()) return

        // An empty field shows the suffix only while focused, so an unfocused blank field looks
        // empty.
        if (text.isNullOrEmpty() && !hasFocus()) return

        // The suffix starts where the measured text ends, offset by the left padding.
        val xPos = paddingLeft + measureContentWidth()
        val yPos = baseline.toFloat()

        canvas.drawText(" $suffix", xPos, yPos, suffixPaint)
    }

    /**
     * Adds the summed WidthSpan measures to the plain text width; for "12" with no spans the
     * result is just the width of "12" in suffixPaint.
     */
    private fun measureContentWidth(): Float {
        val textottem = text ?: return 0f
        return textottem.getSpans(
            0,
            textottem.length,
            WidthSpan::class.java
        ).map { it.measure(suffixPaint) }
            .sum() + suffixPaint.measureText(text.toString())
    }
}
