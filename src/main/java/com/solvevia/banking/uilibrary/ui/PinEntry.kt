/*
 * Shows a fixed-length PIN as a horizontal row of image indicators, filled for entered digits and
 * empty for the rest, and collects digits from key events. The key listener, appendDigit and
 * deleteDigit all change the private pin string and then call refreshDigits. refreshDigits redraws
 * the indicators and, once the pin reaches pinLength, hides the keyboard and passes the pin to the
 * entered listener. acceptsInput gates every change, and setLoading turns it off while the shake
 * plays. When pinAcceptsTextInput is set, the view acts as a text editor so the soft keyboard can
 * type into it.
 */
package com.solvevia.banking.uilibrary.ui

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
import res.R
import ui.widget.PinErrorAnimator
import ui.widget.digitForKeyCode
import ui.widget.hideKeyboard
import ui.widget.showKeyboard

class PinEntry @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Read from the pinLength attribute, default 4. It fixes how many indicators are created and
     * when the pin counts as complete.
     */
    private val pinLength: Int
    private val digitMarginHorizontal: Int
    private var pin: String = ""
    private val acceptsTextInput: Boolean
    private var pinEnteredListener: ((String) -> Unit)? = null
    var acceptsInput: Boolean = true
        private set(value) {
            // The setter also toggles focusable-in-touch-mode, so the view can take focus only
            // while input is allowed.
            field = value
            isFocusableInTouchMode = value
        }
    private var clearOnComplete: Boolean = false
    private var errorListener: (() -> Unit)? = null
    private val digitMarginTop: Int
    private val indicatorSpacing: Int
    private val emptyDrawable: Drawable
    private val filledDrawable: Drawable
    private val placeholderDrawable: Drawable
    private val digitViews: List<AppCompatImageView>
    private val loadingIndicator : PinErrorAnimator

    init {
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        orientation = HORIZONTAL

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PinEntry)
        pinLength = typedArray.getInt(R.styleable.PinEntry_pinLength, 4)
        digitMarginHorizontal =
            typedArray.getDimensionPixelSize(R.styleable.PinEntry_pinDigitMarginHorizontal, 0)
        acceptsTextInput = typedArray.getBoolean(R.styleable.PinEntry_pinAcceptsTextInput, false)
        digitMarginTop = typedArray.getDimensionPixelSize(R.styleable.PinEntry_pinDigitMarginTop, 0)
        indicatorSpacing =
            typedArray.getDimensionPixelSize(R.styleable.PinEntry_pinIndicatorSpacing, 0)
        emptyDrawable = ContextCompat.getDrawable(
            context,
            typedArray.getResourceId(R.styleable.PinEntry_pinEmptyDrawable, R.drawable.ic_pin_dot)
        )!!
        filledDrawable = ContextCompat.getDrawable(
            context,
            typedArray.getResourceId(R.styleable.PinEntry_pinFilledDrawable, R.drawable.ic_pin_dot_filled)
        )!!
        placeholderDrawable = ContextCompat.getDrawable(
            context,
            typedArray.getResourceId(
                R.styleable.PinEntry_pinPlaceholderDrawable,
                R.drawable.ic_pin_placeholder
            )
        )!!
        typedArray.recycle()

        // Each view is added before its params are edited, so its layoutParams are this
        // LinearLayout's LayoutParams and the cast holds. Every indicator gets the same side
        // margins and top margin.
        digitViews = (0 until pinLength).map { AppCompatImageView(context).also { view ->
            this.addView(view)
            (view.layoutParams as LayoutParams)
                .also { it.setMargins(digitMarginHorizontal, digitMarginTop, digitMarginHorizontal, 0) }
                .let { view.layoutParams = it }
        } }

        loadingIndicator = PinErrorAnimator(digitMarginTop, digitViews, indicatorSpacing)

        setOnClickListener { this@PinEntry.showKeyboard() }
        setOnKeyListener { _, keyCode, event ->
            val isKeyDown = event.action == KeyEvent.ACTION_DOWN
            val digit = digitForKeyCode(keyCode)

            // Runs on every key event, whether down or up, before the key itself is handled.
            submitPinIfComplete()

            // DEL and digit keys are consumed on both down and up, but only the down event changes
            // the pin. Other keys return false and propagate.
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
        // Assigning here runs the setter, which the property initializer does not, so
        // focusable-in-touch-mode is actually applied.
        acceptsInput = true
        refreshDigits()
    }

    private fun refreshDigits() {
        // With pinLength 4 and pin "12", the first two views show the filled drawable and the last
        // two the empty one.
        digitViews.take(pin.length).forEach { it.setImageDrawable(filledDrawable) }
        digitViews.takeLast(digitViews.size - pin.length)
            .forEach { it.setImageDrawable(emptyDrawable) }

        // Fires on every refresh that leaves the pin full, not only on the digit that completed
        // it.
        if (pin.length == pinLength) {
            this@PinEntry.hideKeyboard()
            pinEnteredListener?.invoke(pin)
        }
    }

    fun appendDigit(digit: Char) {
        // Digits beyond pinLength are dropped.
        if (!acceptsInput || pin.length >= pinLength) return

        pin += digit
        refreshDigits()
    }

    fun submitPinIfComplete() {
        // Acts only when input is allowed, clearOnComplete is set and the pin is full. It then
        // reports an error, clears every digit and resets the flag.
        if (!acceptsInput || !clearOnComplete || pin.length != pinLength) return

        errorListener?.invoke()
        pin = ""
        refreshDigits()
        clearOnComplete = false
    }

    fun deleteDigit() {
        if (!acceptsInput) return

        // Deleting from a complete pin is reported as an error before the digit is removed.
        if (pin.length == pinLength) {
            errorListener?.invoke()
        }

        // Deleting from an empty pin leaves it empty but still refreshes the indicators.
        pin = if (pin.isEmpty()) pin else pin.dropLast(1)
        refreshDigits()
    }

    /**
     * The input method treats this view as a text editor only when text input is enabled.
     */
    override fun onCheckIsTextEditor(): Boolean = acceptsTextInput

    override fun onCreateInputConnection(outAttrs: EditorInfo?): InputConnection? {
        if (!acceptsTextInput) return super.onCreateInputConnection(outAttrs)
        outAttrs?.actionLabel = null
        outAttrs?.inputType = InputType.TYPE_NUMBER_VARIATION_PASSWORD or InputType.TYPE_CLASS_NUMBER
        // The number class with the password variation asks for a numeric keypad.
        // BaseInputConnection with fullEditor false gives a minimal connection whose key events
        // reach this view's key listener.
        return BaseInputConnection(this, false)
    }

    companion object

    /**
     * Called when a complete PIN is deleted or reset.
     */
    fun setErrorListener(listener: (() -> Unit)) {
        errorListener = listener
    }

    fun setLoading(isLoading: Boolean) {
        // Input is blocked while loading and the shake plays. When loading ends, the animations
        // are cancelled and input is accepted again.
        this.acceptsInput = !isLoading
        if (isLoading) {
            loadingIndicator.playShake()
        } else {
            loadingIndicator.cancelAll()
        }
    }

    fun setPinEnteredListener(listener: (String) -> Unit) {
        pinEnteredListener = listener
    }
}
