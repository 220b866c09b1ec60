/*
 * Adapts a plain callback to Animator.AnimatorListener, calling it from onAnimationEnd and
 * ignoring start, repeat and cancel notifications.
 */
package ui.widget

import android.animation.Animator
import compose.Keep2

@Keep2
class AnimatorEndListener(private val onAnimationEndCallback: () -> Unit) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) = onAnimationEndCallback.invoke()

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
