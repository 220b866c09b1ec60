package numericinput2

import M.G
import M.Z_2
import M.j0_2
import M.l_2
import M.u0_2
import M.v0_2
import androidx.compose.runtime.Composable

/**
 * Gives one scale per item, each looping between 0.9 and 1.1; a count of 0 gives an empty list.
 */
@Composable
fun animationLoadingStates(
    count: Int
) = List(count) { index ->
    val transition = Z_2.g(label = "itemsTransition")
    Z_2.c(
        transition,
        initialValue = 0.9f,
        targetValue = 1.1f,
        animationSpec = l_2.d(
            animation = l_2.k(
                durationMillis = 300,
                delayMillis = 80,
                easing = G.e(),
            ),
            repeatMode = j0_2.Reverse,
            initialStartOffset = u0_2.a(
                offsetMillis = index * 80,
                offsetType = v0_2.a.a()
            )
        ),
        label = "itemsScale"
    )
}
