/*
 * A MaterialButton that swaps its label for an animated spinner while loading. Setting isLoading
 * disables the button, hides the text and calls layoutSpinner, which centres the spinner as the
 * start compound drawable. onMeasure repeats that layout so the spinner follows size changes, and
 * setText stores the label to restore when loading ends.
 */
package com.fenbevex.sobsa

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.ViewCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.auth.DrawableAnimationCallback
import app.auth.DrawableIds
import com.google.android.material.button.MaterialButton
import compose.Keep2

@Keep2
class LoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialButton(context, attrs, defStyleAttr) {

    internal val spinner = (
        AnimatedVectorDrawableCompat.create(context, DrawableIds.iconPrimary)
    )!!

    /**
     * Read at construction, so it holds the text from the layout attributes until setText replaces
     * it.
     */
    private var originalText: CharSequence = text
    private var _isLoading = false

    var isLoading: Boolean
        get() = _isLoading
        set(value) {
            // Setting the current value again returns early, so the spinner is not restarted.
            if (value == _isLoading) return
            _isLoading = value
            isEnabled = !value

            try {
                text = if (isLoading) null else originalText
            } catch (e: NullPointerException) {
            }
            layoutSpinner()
        }

    fun layoutSpinner() {
        if (!isLoading) {
            spinner.stop()
            setCompoundDrawables(null, null, null, null)
            return
        }

        val dw = spinner.intrinsicWidth
        val dh = spinner.intrinsicHeight
        val sw = measuredWidth - iconPadding
        
        // Left offset that centres the spinner: measuredWidth 300, iconPadding 20, spinner 48 wide
        // and padding 16 on each side give (280 - 48 - 32) / 2 = 100, so the bounds run from 100
        // to 148.
        val spw = (sw - dw - ViewCompat.getPaddingStart(this) - ViewCompat.getPaddingEnd(this)) / 2
        // Cleared first so repeated layouts do not stack callbacks on the shared drawable.
        spinner.clearAnimationCallbacks()
        spinner.registerAnimationCallback(DrawableAnimationCallback(this))
        spinner.setBounds(spw, 0, spw + dw, dh)
        spinner.start()
        setCompoundDrawables(spinner, null, null, null)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            layoutSpinner()
        } catch (e: NullPointerException) {
        }
    }

    fun setText(value: String) {
        originalText = value
        try {
            text = if (isLoading) null else originalText
        } catch (e: NullPointerException) {
        }
    }
}
