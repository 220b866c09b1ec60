/*
 * Draws a spinner styled from Theme: size, stroke width and colours all come from Theme.dimens and
 * Theme.colors, so it takes no parameters.
 */
package app.loading3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui2.Theme

@Composable
fun CustomCircularProgressBar() {
    val dimens = Theme.dimens;
    val colors = Theme.colors;

    // The background colour fills the whole square set by the size modifier, behind the ring.
    CircularProgressIndicator(
        modifier = Modifier
            .size(dimens.progressBarSize)
            .background(
                color = colors.progressBarBackground,
            ),
        color = colors.progressBarColor,
        strokeWidth = dimens.progressBarStrokeWidth,
    )

}
