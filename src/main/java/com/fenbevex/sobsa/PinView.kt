/*
 * Draws a row of dot images that tracks PIN entry, taking digits from hardware keys, an optional
 * numeric soft keyboard, or appendDigit and appendText. Every change to the entered PIN goes
 * through refreshDots, which repaints filled and empty dots and notifies the change listener, plus
 * the entered listener once the PIN is full. acceptsInput gates all edits: showError and
 * setLoading(true) turn it off, and clearPin turns it back on. Shake and loading animations share
 * runningAnimators, and each starter cancels whatever is running first.
 */
package com.fenbevex.sobsa

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.auth.AnimationEndListener2
import app.auth.DrawableIds
import app.auth.PinActions
import app.auth.PinViewAttrs
import app.text2.StringUtil
import app.text2.TokenUtil
import app.text2.ValueUtil
import compose.Keep2

@Keep2
class PinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {}

    /**
     * Number of dots and maximum PIN length; 5 unless the layout sets it.
     */
    private val pinLength: Int
    private val dotSpacing: Int
    private val textEditorEnabled: Boolean
    private val dotMarginTop: Int
    private val shakeAmplitude: Int

    private val emptyDotDrawable: Drawable
    private val filledDotDrawable: Drawable
    private val errorDotDrawable: Drawable

    private val dotViews: List<AppCompatImageView>
    /**
     * Animators started by shakeDots or startLoadingAnimation, kept so cancelAnimations can stop
     * them.
     */
    private val runningAnimators = ArrayList<Animator>()

    private var enteredPin = ""

    private var onPinChangedListener: ((String) -> Unit)? = null
    private var onPinEnteredListener: ((String) -> Unit)? = null

    /**
     * Also toggles focusability in touch mode, so a view that rejects input cannot take focus from
     * a touch.
     */
    var acceptsInput = true
        private set(value) {
            field = value
            isFocusableInTouchMode = value
        }

    init {
        gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        orientation = HORIZONTAL

        val attributes = context.obtainStyledAttributes(attrs, PinViewAttrs.styleable)

        pinLength = attributes.getInt(PinViewAttrs.pinLength, 5)

        dotSpacing = attributes.getDimensionPixelSize(PinViewAttrs.dotSpacing, 0)
        textEditorEnabled = attributes.getBoolean(PinViewAttrs.textEditorEnabled, false)
        dotMarginTop = attributes.getDimensionPixelSize(PinViewAttrs.dotMarginTop, 0)
        shakeAmplitude = attributes.getDimensionPixelSize(PinViewAttrs.shakeAmplitude, 0)

        val filledDotId = attributes.getResourceId(PinViewAttrs.filledDot, DrawableIds.iconQuaternary)
        val emptyDotId = attributes.getResourceId(PinViewAttrs.emptyDot, DrawableIds.iconSenary)
        val errorDotId = attributes.getResourceId(PinViewAttrs.errorDot, DrawableIds.iconQuinary)
        filledDotDrawable = ContextCompat.getDrawable(context, filledDotId)!!
        emptyDotDrawable = ContextCompat.getDrawable(context, emptyDotId)!!
        errorDotDrawable = ContextCompat.getDrawable(context, errorDotId)!!

        attributes.recycle()

        // One image view per PIN position, each with dotSpacing on both sides and dotMarginTop
        // above.
        dotViews = (0..<pinLength).map {
            val dotView = AppCompatImageView(this.context).also { addView(it) }
            (dotView.layoutParams as LayoutParams).also {
                it.setMargins(dotSpacing, dotMarginTop, dotSpacing, 0)
                dotView.layoutParams = it
            }
            dotView
        }

        setupListeners()
        acceptsInput = true
        // The listeners are still null here, so this first refresh only paints every dot empty.
        refreshDots()
    }

    fun cancelAnimations() {
        // Listeners are removed before end, so ending does not fire a pending completion callback
        // such as the loading loop's restart.
        runningAnimators.forEach {
            it.removeAllListeners()
            it.end()
            it.cancel()
        }
        runningAnimators.clear()
    }

    fun appendDigit(char: Char) {
        // Digits beyond pinLength are ignored without a refresh, so a full PIN does not notify
        // again.
        if (!acceptsInput || enteredPin.length >= pinLength) return
        enteredPin += char
        refreshDots()
    }

    fun appendText(text: CharSequence) {
        if (!acceptsInput) return
        // Expects exactly one character; single throws for empty or longer text.
        appendDigit(text.single())
    }

    private fun setupListeners() {
        setOnClickListener {
            PinActions.onPinClicked(this)
        }

        // Digit and delete keys are consumed on both down and up events but act only on down; any
        // other key returns false and keeps its default handling.
        setOnKeyListener { _, keyCode, event ->
            val isKeyDown = event.action == KeyEvent.ACTION_DOWN
            val digit = when (keyCode) {
                KeyEvent.KEYCODE_0 -> '0'
                KeyEvent.KEYCODE_1 -> '1'
                KeyEvent.KEYCODE_2 -> '2'
                KeyEvent.KEYCODE_3 -> '3'
                KeyEvent.KEYCODE_4 -> '4'
                KeyEvent.KEYCODE_5 -> '5'
                KeyEvent.KEYCODE_6 -> '6'
                KeyEvent.KEYCODE_7 -> '7'
                KeyEvent.KEYCODE_8 -> '8'
                KeyEvent.KEYCODE_9 -> '9'
                else -> null
            }

            when {
                keyCode == KeyEvent.KEYCODE_DEL -> {
                    if (isKeyDown) deleteDigit()
                    true
                }

                digit != null -> {
                    if (isKeyDown) appendDigit(digit)
                    true
                }

                else -> false
            }
        }
    }

    fun shakeDots(onAnimationComplete: () -> Unit) {
        cancelAnimations()

        // Each dot runs a sequence: 25 ms out and 25 ms back toward +shakeAmplitude, the same
        // toward -shakeAmplitude, then a 200 ms idle animator, 300 ms in all.
        val animations = dotViews.mapIndexed { index, view ->
            val seed = StringUtil.seed()
            val positiveShift = ObjectAnimator.ofFloat(
                view,
                StringUtil.decode(-110, if (seed * 5 % seed != 0) TokenUtil.decode("", 22) else ""),
                shakeAmplitude.toFloat()
            ).apply {
                duration = 25
                repeatMode = ValueAnimator.REVERSE
                repeatCount = 1
            }

            val negativeSeed = StringUtil.seed()
            val negativeShift = ObjectAnimator.ofFloat(
                view,
                StringUtil.decode(210, if (negativeSeed * 3 % negativeSeed != 0) ValueUtil.decode(103, "") else ""),
                -shakeAmplitude.toFloat()
            ).apply {
                duration = 25
                repeatMode = ValueAnimator.REVERSE
                repeatCount = 1
            }

            val delay = ValueAnimator.ofFloat(0f, 0f).apply { duration = 200 }

            AnimatorSet().apply {
                playSequentially(positiveShift, negativeShift, delay)

                // Every dot's set has the same length and all start together, so only the last
                // dot's set reports completion, and it does so once.
                if (index == (dotViews.size - 1)) {
                    addListener(
                        AnimationEndListener2 {
                            onAnimationComplete()
                        }
                    )
                }
            }
        }

        runningAnimators.addAll(animations)
        runningAnimators.forEach(Animator::start)
    }


    private fun refreshDots() {
        // update entered and remaining dots
        dotViews
            .take(enteredPin.length)
            .forEach { it.setImageDrawable(filledDotDrawable) }

        // The remaining positions are reset to empty: with pinLength 5 and entered "12", dots 0
        // and 1 are filled and dots 2 to 4 emptied. This also repaints error dots.
        dotViews
            .takeLast(dotViews.size - enteredPin.length)
            .forEach { it.setImageDrawable(emptyDotDrawable) }

        onPinChangedListener?.invoke(enteredPin)

        // Fires whenever a refresh finds a full PIN, after the change listener.
        if (enteredPin.length == pinLength) {
            onPinEnteredListener?.invoke(enteredPin)
        }
    }

    fun clearPin() {
        cancelAnimations()

        // Re-enables input after showError or setLoading, with every dot back to empty.
        acceptsInput = true
        enteredPin = ""
        refreshDots()
    }

    fun startLoadingAnimation() {
        cancelAnimations()

        val animations = dotViews.mapIndexed { index, dotView ->
            val seed = StringUtil.seed()
            // Each dot animates its property to -dotMarginTop and back, 250 ms each way, with
            // start delays stepping 100 ms per index; with 5 dots the last finishes at 400 + 500 =
            // 900 ms.
            ObjectAnimator.ofFloat(
                dotView,
                StringUtil.decode(84, if (seed * 4 % seed == 0) "" else TokenUtil.decode("", 125)),
                -dotMarginTop.toFloat()
            ).apply {
                duration = 250
                startDelay = (index * 100).toLong()
                repeatMode = ValueAnimator.REVERSE
                repeatCount = 1

                // The last dot's end listener restarts every animator, so the wave loops until
                // cancelAnimations removes this listener.
                if (index == dotViews.size - 1) {
                    addListener(
                        AnimationEndListener2 {
                            runningAnimators.forEach {
                                it.start()
                            }
                        }
                    )
                }
            }
        }

        runningAnimators.addAll(animations)
        runningAnimators.forEach(Animator::start)
    }

    fun deleteDigit() {
        if (!acceptsInput) return
        // Deleting from an empty PIN leaves it empty but still refreshes and notifies.
        enteredPin = enteredPin.run { if (length == 0) this else dropLast(1) }
        refreshDots()
    }

    fun showError(onAnimationComplete: (() -> Unit)?) {
        // Input stays off after the shake; only clearPin or setLoading(false) turns it back on.
        acceptsInput = false

        dotViews.forEach {
            it.setImageDrawable(errorDotDrawable)
        }
        shakeDots { onAnimationComplete?.invoke() }
    }

    override fun onCheckIsTextEditor(): Boolean {
        return textEditorEnabled
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo?): InputConnection? {
        // When text editing is enabled, the keyboard is asked for numeric password input with no
        // action label, through a BaseInputConnection that is not a full editor.
        if (!textEditorEnabled) return super.onCreateInputConnection(outAttrs)
        outAttrs?.actionLabel = null
        outAttrs?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        return BaseInputConnection(this, false)
    }

    fun setLoading(loading: Boolean) {
        // Loading blocks input; turning loading off restores input and then stops the wave.
        acceptsInput = !loading

        if (loading) startLoadingAnimation()
        else cancelAnimations()
    }

    fun setPinChangedListener(listener: (String) -> Unit) {
        onPinChangedListener = listener
    }

    fun setPinEnteredListener(listener: (String) -> Unit) {
        onPinEnteredListener = listener
    }
}
