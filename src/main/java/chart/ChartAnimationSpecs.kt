/*
 * Returns a new 1500 ms float tween each time it is read.
 */
package chart

import androidx.compose.animation.core.TweenSpec

val tweenSpec: TweenSpec<Float>
    get() = TweenSpec(
        durationMillis = 1500
    )
