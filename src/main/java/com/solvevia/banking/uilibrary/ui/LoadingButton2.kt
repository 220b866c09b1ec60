/*
 * A MaterialButton that, while loading, replaces its label with a looping animated drawable and
 * disables itself. The loading setter drives updateText and updateLoadingIcon. Because the
 * drawable is centered using measuredWidth, onMeasure repeats the icon update after each measure.
 * originalText keeps the label to restore, and setState maps each ControlState onto loading,
 * enabled and visibility.
 */
package com.solvevia.banking.uilibrary.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.core.view.ViewCompat
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.google.android.material.button.MaterialButton
import compose.Keep2
import app.res.values.ChipTextViewStyleable
import app.res.values.DrawableRes
import ui.state.ControlState

@Keep2
class LoadingButton2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0
) : MaterialButton(context, attrs, defStyleAttr) {

    /**
     * Holds the drawable resource picked by the size attribute, not a pixel size.
     */
    private var size: Int
    private val loadingDrawable: AnimatedVectorDrawableCompat
    /**
     * Starts as the text present at construction, such as a label from XML.
     */
    private var originalText: CharSequence = text
    var loading: Boolean = false
        set(value) {
            if (value != field) {
                field = value
                isEnabled = !value
                updateText()
                updateLoadingIcon()
            }
        }

    init {
        val a = context.obtainStyledAttributes(attrs, ChipTextViewStyleable.LoadingButton2)
        // The default 1 is LARGE's ordinal, so an absent attribute picks the large drawable.
        size = IconSize.toSizeRes(a.getInt(ChipTextViewStyleable.LoadingButton2_size, 1))
        a.recycle()
        loadingDrawable = AnimatedVectorDrawableCompat.create(context, size)!!
    }

    private fun updateLoadingIcon() {
        if (!loading) {
            loadingDrawable.clearAnimationCallbacks()
            loadingDrawable.stop()
            setCompoundDrawables(null, null, null, null)
        } else {
            val w = loadingDrawable.intrinsicWidth
            val h = loadingDrawable.intrinsicHeight
            // Centers the icon: with measuredWidth 400, iconPadding 16, w 48 and paddings of 24
            // each, left is (400-16-48-24-24)/2 = 144.
            val left =
                (measuredWidth - iconPadding - w - ViewCompat.getPaddingStart(this) - ViewCompat.getPaddingEnd(this)) / 2
            val top = 0
            val right = left + w
            val bottom = top + h

            // Restarts the animation while still loading.
            loadingDrawable.clearAnimationCallbacks()
            loadingDrawable.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable) {
                    if (loading) {
                        loadingDrawable.start()
                    }
                }
            })
            loadingDrawable.setBounds(left, top, right, bottom)
            loadingDrawable.start()
            setCompoundDrawables(loadingDrawable, null, null, null)
        }
    }

    private fun updateText() {
        // Calls the inherited CharSequence overload, so originalText is left intact.
        setText(if (loading) null else originalText)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        updateLoadingIcon()
    }


    fun setState(state: ControlState) {
        when (state) {
            ControlState.ENABLED -> {
                isEnabled = true
                loading = false
                visibility = VISIBLE
            }
            ControlState.LOADING -> {
                loading = true
                visibility = VISIBLE
            }
            ControlState.DISABLED -> {
                // Clearing loading first matters: ending loading re-enables the button, and the
                // next line disables it again.
                loading = false
                isEnabled = false
                visibility = VISIBLE
            }
            ControlState.HIDDEN -> {
                loading = false
                visibility = GONE
            }
        }
    }

    /**
     * Only this overload updates originalText; while loading, the new label stays hidden until
     * loading ends.
     */
    fun setText(value: String) {
        originalText = value
        updateText()
    }

    enum class IconSize {
        SMALL, LARGE;

        companion object {
            /**
             * Maps the attribute value by ordinal: 0 gives drawableRes2, 1 gives drawableRes1, and
             * anything else throws IllegalStateException.
             */
            fun toSizeRes(value: Int) = when (value) {
                SMALL.ordinal -> DrawableRes.drawableRes2
                LARGE.ordinal -> DrawableRes.drawableRes1
                else -> error("Invalid value $value")
            }
        }
    }
}
