/*
 * Plays a staggered bounce over a row of PIN image views, one ObjectAnimator per view, and keeps
 * the animators so they can be restarted or stopped together. playShake clears any running set
 * before building and starting a new one.
 */
package ui.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import androidx.appcompat.widget.AppCompatImageView
import compose.Keep2

@Keep2
class PinErrorAnimator(
    private val loadingAnimationStrength: Int,
    private val pinViews: List<AppCompatImageView>,
    private val errorAnimationStrength: Int
) {

    private val animators = mutableListOf<Animator>()

    /**
     * Listeners are removed before end() so that ending the set does not fire the restart
     * listener.
     */
    fun cancelAll() {
        animators.forEach {
            it.removeAllListeners()
            it.end()
            it.cancel()
        }
        animators.clear()
    }

    fun playShake() {
        cancelAll()
        animators.addAll(
            pinViews.mapIndexed { i, pinView ->
                ObjectAnimator
                    .ofFloat(pinView, "translationY", - (loadingAnimationStrength).toFloat())
                    .apply {
                        duration = 250
                        // Each view starts 100 ms after the one before; with four views the delays
                        // are 0, 100, 200 and 300 ms, each moving 250 ms up and 250 ms back.
                        startDelay = i * 100L
                        repeatMode = ObjectAnimator.REVERSE
                        repeatCount = 1
                        if (i == pinViews.size - 1)
                            // Only the last animator restarts the whole set when it ends, so the
                            // bounce repeats until cancelAll.
                            addListener(AnimatorEndListener { startAll() })
                    }
            }
        )
        startAll()
    }

    fun startAll() = animators.forEach(Animator::start)
}
