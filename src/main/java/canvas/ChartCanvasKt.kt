/*
 * Draws a line chart on a Compose Canvas and reveals its sections with a one-shot progress
 * animation that restarts when the point list changes. LineChartRenderer uses the Animatable's
 * value to trim each section's points and to decide when the selection points appear. A separate
 * infinite transition animates only the selected point's label. Layers are painted as axes,
 * marker, sections, static selection, animated selection, then axis label text, so later layers
 * cover earlier ones. Nothing is drawn while the measured canvas size is zero.
 */
package canvas

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import chart.axis.AxisRenderer
import ui.chart.LineChartData
import chart.marker.MarkerDrawer
import graph.draw.PointDrawer
import chart.LineChartRenderer
import chart.section.SectionDrawer

@Composable
fun ChartCanvas(
    lineChartData: LineChartData,
    canvasData: CanvasSelectionState,
    animation: AnimationSpec<Float>,
    axisDrawer: AxisRenderer,
    sectionDrawer: SectionDrawer,
    markerDrawer: MarkerDrawer,
    pointDrawer: PointDrawer,
    skipAnimation: Boolean,
    onHasAnimated: () -> Unit,
    modifier: Modifier,
) {
    // Starts fully revealed when the animation is skipped.
    val animatable = remember { Animatable(if (skipAnimation) 1f else 0f) }

    // The effect is keyed on the point list, so each new data set replays the reveal. When
    // skipAnimation is set, the effect does nothing and the progress keeps its current value.
    LaunchedEffect(
        key1 = lineChartData.points,
    ) {
        if (!skipAnimation) {
            // Snapping to 0 first restarts the reveal even if an earlier run stopped partway, for
            // example at 0.6.
            animatable.snapTo(0f)
            animatable.animateTo(1f, animation)
            // This runs only after animateTo returns, once the reveal has finished. If a key
            // change cancels the effect, the call is skipped.
            onHasAnimated()
        }
    }

    val labelAnimationSpec = rememberInfiniteTransition()
    // The label value loops from 0 to 1 over 500 ms, after a 3000 ms delay in each cycle.
    val labelAnimation = labelAnimationSpec.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 500,
                delayMillis = 3000,
                easing = FastOutLinearInEasing
            ),
        ),
    )

    // Nothing is drawn until the chart has a measured, non-empty size.
    val hasSize = canvasData.staticData.canvasSize.height > 0.0f &&
            canvasData.staticData.canvasSize.width > 0.0f

    Canvas(
        modifier = modifier,
        onDraw = {
            if (hasSize) {
                val size = drawContext.canvas

                canvasData.staticData.axes.forEach { axis ->
                    axisDrawer.drawAxis(this, size, axis)
                }

                canvasData.marker?.let { marker ->
                    markerDrawer.draw(this, size, marker)
                }

                // Each section's points are trimmed by LineChartRenderer according to the current
                // reveal progress. The full section list is passed along with the section being
                // drawn.
                canvasData.sections.forEach { section ->
                    sectionDrawer.draw(
                        canvasScope = this,
                        canvasSize = size,
                        sections = canvasData.sections,
                        canvasSection = section,
                        value = LineChartRenderer.animatePoints(lineChartData, animatable.value, section.points)
                    )
                }

                // The selection index is passed one-based, so pointIndex 4 becomes index 5, with
                // pointCount as lastIndex. The renderer then decides from the progress whether to
                // show the point.
                canvasData.selectionPoint?.let { static ->
                    LineChartRenderer.revealPoint(
                        index = static.pointIndex + 1,
                        lastIndex = lineChartData.pointCount,
                        transitionProgress = animatable.value,
                        showWithProgress = fun(it: Float) {
                            pointDrawer.draw(
                                drawScope = this,
                                canvas = size,
                                drawableArea = canvasData.staticData.fullRect,
                                sections = canvasData.sections,
                                point = static,
                                animationStep = null
                            )
                        }
                    )
                }

                // Works like the static point above, but passes the looping label value as the
                // animation step instead of null.
                canvasData.selection?.let { animated ->
                    LineChartRenderer.revealPoint(
                        index = animated.pointIndex + 1,
                        lastIndex = lineChartData.pointCount,
                        transitionProgress = animatable.value,
                        showWithProgress = fun(it: Float) {
                            pointDrawer.draw(
                                drawScope = this,
                                canvas = size,
                                drawableArea = canvasData.staticData.fullRect,
                                sections = canvasData.sections,
                                point = animated,
                                animationStep = labelAnimation.value
                            )
                        }
                    )
                }

                canvasData.staticData.axes.forEach { axis ->
                    axisDrawer.drawLabelText(this, size, axis)
                }
            }
        },
    )
}
