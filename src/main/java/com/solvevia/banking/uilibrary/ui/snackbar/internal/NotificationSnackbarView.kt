/*
 * Snackbar content view that hosts Compose content and moves itself vertically instead of using
 * the Material content animations. It starts invisible. hideOffscreen parks it above its spot by
 * twice its height. slideIn translates it back into place, and slideOut reverses that, then calls
 * hideOffscreen and the caller's callback. showNotification sets the Compose content to a
 * MessageBox styled from AppSnackbar.Style, and that box's dismiss parks the view offscreen.
 */
package com.solvevia.banking.uilibrary.ui.snackbar.internal

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import animation.EmptyAnimationListener
import app.ui.binding.ComposeBinding
import com.google.android.material.snackbar.ContentViewCallback
import ui.message.MessageBox
import ui.message.MessageBoxStyle
import app.snackbar.AppSnackbar
import app.theme.Theme
import ui2.StellaCompatibilityTheme
import ui.widget.setGravity

internal class NotificationSnackbarView @JvmOverloads constructor(context: Context) : FrameLayout(context, null),
    ContentViewCallback {

    /**
     * Inflated with this layout as parent and attached at once, so the compose view is already a
     * child before showNotification sets any content.
     */
    private val binding = ComposeBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Stays hidden until slideIn, so the view does not show at its laid-out place before the
        // slide starts.
        visibility = View.INVISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setGravity(1)
    }

    /**
     * Left empty on purpose: the Material snackbar calls these, but all motion comes from slideIn
     * and slideOut.
     */
    override fun animateContentIn(delay: Int, duration: Int) {}

    override fun animateContentOut(delay: Int, duration: Int) {}

    /**
     * Depends on measured height: a view 60 px tall gives -120. Before layout the height is 0, so
     * the offset is 0 and the view is not moved at all.
     */
    private fun offscreenOffset() = -height.toFloat() * 2

    fun hideOffscreen() {
        visibility = View.INVISIBLE
        // Sets y directly, so the view stays parked without any running animation.
        y = offscreenOffset()
    }

    fun slideIn() {
        visibility = View.VISIBLE
        // Translates from the offscreen offset back to the view's own position. fillAfter keeps
        // the final frame applied after the animation ends.
        val animation = TranslateAnimation(0f, 0f, offscreenOffset(), 0f)
        // Uses the platform's short animation duration, the same value that slideOut uses.
        animation.duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        animation.fillAfter = true
        startAnimation(animation)
    }

    fun slideOut(callback: () -> Unit) {
        val animation = TranslateAnimation(0f, 0f, 0f, offscreenOffset())
        animation.duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        animation.fillAfter = true
        animation.setAnimationListener(object : EmptyAnimationListener() {
            override fun onAnimationEnd(animation: Animation?) {
                // The view is hidden and parked before the callback runs, so the caller sees it
                // already offscreen.
                hideOffscreen()
                callback()
            }
        })
        startAnimation(animation)
    }

    fun showNotification(
        message: String,
        actionLabel: String?,
        onActionClick: (() -> Unit)?,
        mode: AppSnackbar.Style,
        showCloseButton: Boolean,
        isLegacy: Boolean = false
    ) {
        binding.composeView.apply {
            // Disposes the composition only when the view tree's lifecycle is destroyed, not on
            // detach, so the content outlives the view being detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Each call replaces any earlier content with the new message, style and buttons.
            setContent {
                StellaCompatibilityTheme {
                    // Legacy layouts use a fixed bottom spacing, others follow the window insets
                    val modifier = Modifier
                        .padding(
                            PaddingValues(bottom = Theme.dimens.bottomSpacing).takeIf { isLegacy }
                                ?: WindowInsets.statusBars.asPaddingValues()
                        )
                        .padding(horizontal = Theme.dimens.horizontalSpacing)
                    // Exhaustive over the three styles, so a new AppSnackbar.Style value fails to
                    // compile here until it is mapped.
                    val style = when (mode) {
                        AppSnackbar.Style.SUCCESS -> MessageBoxStyle.success
                        AppSnackbar.Style.INFORMATION -> MessageBoxStyle.info
                        AppSnackbar.Style.ERROR -> MessageBoxStyle.error
                    }
                    // The close button calls hideOffscreen directly, which hides the view with no
                    // slide and no callback.
                    MessageBox(
                        style = style,
                        modifier = modifier,
                        text = message,
                        buttonText = actionLabel,
                        hasCloseButton = showCloseButton,
                        onDismiss = ::hideOffscreen,
                        onAction = onActionClick
                    )
                }
            }
        }
    }
}
