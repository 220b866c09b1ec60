// Stand-in for the Friendly Captcha Android SDK (com.friendlycaptcha.android.sdk), which can't be
// had here: own code, only what the app uses.
package com.friendlycaptcha.android.sdk

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/**
 * One captcha widget: its view, and the listener that receives the solution once the widget has
 * solved its puzzle (here as soon as the view is shown, and again after each reset).
 */
class FriendlyCaptchaWidgetHandle internal constructor(
    context: Context,
    private val sitekey: String,
    private val apiEndpoint: String,
) {
    private var onComplete: ((WidgetCompleteEvent) -> Unit)? = null
    private var solved = false
    private var destroyed = false

    val view: View = FrameLayout(context).apply {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = solve()
            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }

    fun setOnCompleteListener(listener: (WidgetCompleteEvent) -> Unit) {
        onComplete = listener
        if (view.isAttachedToWindow) solve()
    }

    fun reset() {
        solved = false
        if (view.isAttachedToWindow) solve()
    }

    fun destroy() {
        destroyed = true
        onComplete = null
    }

    private fun solve() {
        if (solved || destroyed) return
        val listener = onComplete ?: return
        solved = true
        view.post { if (!destroyed) listener(WidgetCompleteEvent("$apiEndpoint.$sitekey.${System.currentTimeMillis()}")) }
    }
}

/**
 * The widget's solution, which the app sends to its server with the login request.
 */
class WidgetCompleteEvent(val response: String)
