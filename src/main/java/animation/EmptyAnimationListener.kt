/*
 * Implements every Animation.AnimationListener callback as a no-op, so open subclasses override
 * only the callbacks they need.
 */
package animation

import android.view.animation.Animation
import compose.Keep2

@Keep2
open class EmptyAnimationListener : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation?) {
        // not implemented
    }

    override fun onAnimationRepeat(animation: Animation?) {
        // not implemented
    }

    override fun onAnimationStart(animation: Animation?) {
        // not implemented
    }
}
