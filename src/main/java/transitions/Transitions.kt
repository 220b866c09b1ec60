package transitions

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.navigation3.ui.NavDisplay

/** A screen pushed on the flow's back stack slides in from the end. */
fun <T> AnimatedContentTransitionScope<T>.forwardTransition(): ContentTransform =
    slideInHorizontally { it } togetherWith slideOutHorizontally { -it }

/** A screen popped off the flow's back stack slides out to the end. */
fun <T> AnimatedContentTransitionScope<T>.popTransition(): ContentTransform =
    slideInHorizontally { -it } togetherWith slideOutHorizontally { it }

/** An entry's metadata that fades it in and out instead of sliding. */
fun transitionMetadata(): Map<String, Any> =
    NavDisplay.transitionSpec { fadeIn() togetherWith fadeOut() } +
        NavDisplay.popTransitionSpec { fadeIn() togetherWith fadeOut() } +
        NavDisplay.predictivePopTransitionSpec { _ -> fadeIn() togetherWith fadeOut() }
