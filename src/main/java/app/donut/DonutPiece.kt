/*
 * Describes one chart piece: its angular span and its fill color.
 */
package app.donut

import androidx.compose.ui.graphics.Color

data class DonutPiece(
    val startAngle: Float,
    val endAngle: Float,
    val color: Color,
    val parallelGaps: Boolean = true
)
