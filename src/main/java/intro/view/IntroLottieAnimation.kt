/*
 * Plays only the slice of one Lottie animation that belongs to the intro pager's current page, and
 * lets horizontal swipes on the animation move the pager. Per-page start and end frames come from
 * two integer-array resources indexed by page number, so the pager state decides both which frames
 * play and where a swipe goes.
 */
package intro.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.intArrayResource
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.solvevia.banking.uilibrary.compose.util.detectSwipeGesture
import intro.resources.IntroLottieResource
import intro.resources.IntroPageData
import kotlinx.coroutines.launch

@Composable
fun IntroLottieAnimation(
    pagerState: PagerState,
    modifier: Modifier = Modifier,
) {
    // Swipe callbacks run outside composition, so page scrolls are launched in this scope, which
    // is tied to this composable's lifetime.
    val coroutineScope = rememberCoroutineScope()

    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(IntroLottieResource.rawRes),
    )

    // Both arrays need an entry for every pager page; on page 2, for example, the clip runs from
    // startFrames[2] to endFrames[2].
    val startFrames: IntArray = intArrayResource(id = IntroPageData.startFrames)
    val endFrames: IntArray = intArrayResource(id = IntroPageData.endFrames)

    // Only the frame range that belongs to the current page is played
    val clipSpec =
        LottieClipSpec.Frame(
            min = startFrames[pagerState.currentPage],
            max = endFrames[pagerState.currentPage],
        )

    val progress by animateLottieCompositionAsState(
        composition = composition,
        restartOnPlay = true,
        clipSpec = clipSpec,
    )

    // Progress is passed as a lambda, so each frame's value is read at draw time instead of
    // recomposing this function.
    LottieAnimation(
        composition,
        progress = { progress },
        modifier =
            modifier
                .fillMaxWidth()
                .detectSwipeGesture(
                    onSwipeLeft = { coroutineScope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) } },
                    onSwipeRight = { coroutineScope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) } },
                ),
    )
}
