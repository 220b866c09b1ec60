/*
 * Gathers View helpers for window insets, the soft keyboard, gravity and margins, and for
 * deferring work until the next layout or window attachment. The deferring helpers remove their
 * listener before running the block, so each block runs at most once per call.
 */
package ui.widget

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams

/**
 * Replaces all padding with the system bar top inset, zeroing left, right and bottom, and returns
 * the insets unconsumed so children still receive them.
 */
fun View.applyTopInsetPadding() = ViewCompat
    .setOnApplyWindowInsetsListener(this) { v, insets ->
        v.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.systemBars()).top, 0, 0)
        insets
    }

/**
 * Like the top variant, but also pads the bottom with the system bar inset.
 */
fun View.applyBottomInsetPadding() = ViewCompat
    .setOnApplyWindowInsetsListener(this) { v, insets ->
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(0, systemBars.top, 0, systemBars.bottom)
        insets
    }

fun View.hideKeyboard() {
    (context.getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}

fun View.onNextGlobalLayout(block: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removed before the block runs, so a layout the block triggers does not call it
            // again.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            block.invoke()
        }
    })
}

fun View.setGravity(gravity: Int) {
    // Only CoordinatorLayout and FrameLayout params carry gravity here; params of any other parent
    // throw IllegalStateException.
    when (val params = layoutParams) {
        is CoordinatorLayout.LayoutParams -> {
            params.gravity = gravity
            // Reassigning layoutParams makes the view request a new layout with the changed
            // gravity.
            layoutParams = params
        }

        is FrameLayout.LayoutParams -> {
            params.gravity = gravity
            layoutParams = params
        }

        else -> error("Unexpected layout")
    }
}

/**
 * updateLayoutParams casts to MarginLayoutParams, so params of any other type throw
 * ClassCastException.
 */
fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) =
    updateLayoutParams<ViewGroup.MarginLayoutParams> { setMargins(left, top, right, bottom) }

fun View.showKeyboard(): Boolean {
    requestFocus()
    // Focus is requested first because the keyboard attaches to the focused view; the input method
    // manager's result is returned.
    return (context.getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Runs block now when the view is attached to a window, otherwise once it is attached.
 */
fun View.runWhenAttached(block: () -> Unit) {
    if (isAttachedToWindow) {
        block()
        return
    }
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            // Removing the listener first keeps the block to one run even if the view is detached
            // and attached again.
            removeOnAttachStateChangeListener(this)
            block()
        }

        override fun onViewDetachedFromWindow(v: View) = Unit
    })
}
