package compose.animation

import androidx.compose.animation.tooling.ComposeAnimation

/**
 * A [ComposeAnimation] with a type parameter [T].
 */
interface ComposeAnimationTarget<T> : ComposeAnimation
