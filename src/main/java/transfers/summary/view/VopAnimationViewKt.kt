/*
 * Shows a Lottie animation above a headline and an info line, driven by TransferSummaryAnimation.
 * For None it draws nothing. For any other state it loads the raw composition, and a
 * LaunchedEffect keyed on the state and the composition plays it. Success plays once from the
 * current progress to the end, and any other state loops the first 55% of the clip. The shared
 * animatable links the effect to the drawing, because LottieAnimation reads its progress every
 * frame.
 */
package transfers.summary.view

import android.annotation.SuppressLint
import app.text3.resolveComposable
import app.theme.Theme
import app.transfer.summary.TransferSummaryAnimation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import transfers.R

@SuppressLint("VisibleForTests")
@Composable
fun VopAnimationView(
    modifier: Modifier = Modifier,
    animationState: TransferSummaryAnimation
) {
    // The remember calls sit inside the else branch, so returning for None loads no composition
    // and launches no effect; going to None and back forgets the animatable, and playback starts
    // again at zero.
    when (animationState) {
        is TransferSummaryAnimation.None -> {
            return
        }
        else -> {
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.vop_animation))
            val animatable = rememberLottieAnimatable()

            // A change to either key cancels the running animate call and starts a new one. This
            // is how an endless waiting loop stops when Success arrives.
            LaunchedEffect(animationState, composition) {
                // The composition is null until the raw resource has been parsed. Returning here
                // loses nothing, because composition is a key and the effect runs again once it
                // loads.
                if (composition == null) {
                    return@LaunchedEffect
                }

                // Success picks up from wherever the loop stands: if progress is 0.3 when it
                // arrives, the clip plays 0.3 to 1 once at 1.4x speed instead of jumping back to
                // the start.
                when (animationState) {
                    is TransferSummaryAnimation.Success -> {
                        // Finish the animation once from the current progress
                        animatable.animate(
                            composition,
                            iterations = 1,
                            speed = 1.4f,
                            clipSpec = LottieClipSpec.Progress(animatable.progress, 1f)
                        )
                    }
                    else -> {
                        // Loop the first part while waiting
                        animatable.animate(
                            composition,
                            iterations = LottieConstants.IterateForever,
                            speed = 1.4f,
                            clipSpec = LottieClipSpec.Progress(0f, 0.55f)
                        )
                    }
                }
            }

            Column(
                modifier = modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Progress is passed as a lambda, so each frame reads the animatable's current
                // value rather than a value captured at composition.
                LottieAnimation(
                    composition = composition,
                    progress = { animatable.progress },
                    modifier = Modifier
                        .size(412.dp, 388.dp)
                        .padding(Theme.dimens.spacingSmall)
                        .weight(1f)
                        .testTag("TransferSummary_vopAnimation_lottieView")
                )
                // Both this text column and the animation carry weight(1f) in the outer column, so
                // they take equal shares of the height that is left.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(Theme.dimens.spacingMedium)
                        .weight(1f)
                ) {
                    // The headline and the info line are resolved during composition through
                    // resolveComposable, so they follow the current animationState on each
                    // recomposition.
                    Text(
                        text = animationState.headline.resolveComposable(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("TransferSummary_vopAnimation_text"),
                        color = Theme.colors.textPrimary,
                        textAlign = TextAlign.Center,
                        style = Theme.typography.headline
                    )
                    Text(
                        text = animationState.info.resolveComposable(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("TransferSummary_vopAnimation_text"),
                        color = Theme.colors.textSecondary,
                        textAlign = TextAlign.Center,
                        style = Theme.typography.body
                    )
                }
            }
        }
    }
}
