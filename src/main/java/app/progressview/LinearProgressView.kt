/*
 * Draws a one-line label above a full-width, round-capped progress bar whose fill animates toward
 * the progress argument. An effect copies each new progress value into remembered state, and
 * animateFloatAsState eases the bar from its current value to the new one over durationMillis.
 */
package app.progressview

import androidx.annotation.FloatRange
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import app.theme.Theme

@Composable
fun LinearProgressView(
    modifier: Modifier = Modifier,
    label: String? = null,
    labelStyle: TextStyle = Theme.typography.progressLabel,
    labelColor: Color = Theme.colors.labelText,
    height: Dp = Theme.dimens.progressHeight,
    progressColor: Color = Theme.colors.progressIndicator,
    trackColor: Color = Theme.colors.progressTrack,
    durationMillis: Int = 1000,
    @FloatRange progress: Float,
) {
    // Starts at 0 rather than at progress, so the bar fills up from empty on first composition;
    // e.g. progress 0.6 with the default 1000 ms fills from 0 to 0.6 over one second.
    var progressState by remember {
        mutableFloatStateOf(0f)
    }

    val progressAnimation by animateFloatAsState(progressState,
        animationSpec = tween(durationMillis = durationMillis, delayMillis = 0), label = "")

    // Keyed on progress, so it reruns only when the argument changes, and the running animation is
    // retargeted from wherever it currently is.
    LaunchedEffect(progress) {
        progressState = progress
    }

    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(Theme.dimens.labelSpacing), horizontalAlignment = Alignment.Start) {
        // A null label still adds a row with no characters, so the bar keeps its spacing below it;
        // long labels are cut to one line with an ellipsis.
        Text(text = label ?: "", modifier = Modifier.fillMaxWidth(), color = labelColor, overflow = TextOverflow.Ellipsis, maxLines = 1, style = labelStyle)
        LinearProgressIndicator(
            progress = progressAnimation,
            modifier = Modifier
                .fillMaxWidth()
                .height(height), color = progressColor, trackColor = trackColor, strokeCap = StrokeCap.Round
        )
    }
}
