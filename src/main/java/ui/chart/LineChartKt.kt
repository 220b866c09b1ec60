/*
 * Draws a line chart whose points can be selected by touch. The measured size and data go into
 * CanvasStaticData, and the finger position is matched to the closest CanvasPoint and then to its
 * LineChartData.Point. The result is wrapped in CanvasSelectionState and passed to ChartCanvas.
 * Pressing, or dragging after a long press, sets the finger position, and lifting the finger
 * clears it. Each change of highlight triggers haptic feedback and onPointSelected.
 */
package ui.chart

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import canvas.CanvasPoint
import canvas.CanvasSelectionState
import canvas.CanvasStaticData
import canvas.ChartCanvas
import chart.axis.AxisRenderer
import chart.marker.MarkerDrawer
import graph.draw.PointDrawer
import chart.section.SectionDrawer
import chart.LineChartRenderer

@Composable
fun LineChart(
    lineChartData: LineChartData,
    animation: AnimationSpec<Float>,
    gapPercentageLeft: Dp,
    gapPercentageRight: Dp,
    pointDrawer: PointDrawer,
    sectionDrawer: SectionDrawer,
    axisDrawer: AxisRenderer,
    markerDrawer: MarkerDrawer,
    noDataLabel: @Composable BoxScope.() -> Unit,
    onPointSelected: ((LineChartData.Point?, Int?) -> Unit)?,
    selectionEnabled: Boolean = false,
    onSelectionReset: (() -> Unit)? = { noOp() },
    modifier: Modifier = Modifier
) {
    val density: Density = LocalDensity.current
    val hapticFeedback: HapticFeedback = LocalHapticFeedback.current

    // Drawing data; replaced with the measured size once the chart is positioned
    var staticState: CanvasStaticData by remember(lineChartData) {
        // Because this is keyed on lineChartData, new data restarts the state at zero size until
        // onGloballyPositioned assigns it again.
        mutableStateOf(
            CanvasStaticData(
                IntSize.Zero.toSize(),
                lineChartData,
                with(density) { gapPercentageLeft.toPx() },
                with(density) { gapPercentageRight.toPx() },
                axisDrawer.getLabelHalfHeight(density)
            )
        )
    }

    // This is the raw pointer offset in canvas pixels while a finger is down, and null means
    // nothing is selected.
    var pendingPosition: Offset? by remember { mutableStateOf(null) }

    // When pendingPosition is null the highlight is null. Otherwise LineChartRenderer picks the
    // closest point, and this is redone when either the layout or the finger moves.
    val highlightPoint: CanvasPoint? by remember(staticState, pendingPosition) {
        mutableStateOf(pendingPosition?.let { LineChartRenderer.findClosestPoint(staticState.points, it) })
    }

    // getOrNull turns an index outside lineChartData.points into null instead of throwing, so
    // index 5 with 3 points selects nothing.
    val selectedPoint: LineChartData.Point? by remember(lineChartData, staticState, highlightPoint) {
        mutableStateOf(highlightPoint?.let { lineChartData.points.getOrNull(it.pointIndex) })
    }

    // The side effects run inside remember's calculation, so they fire once per change of
    // staticState or highlightPoint and not on every recomposition. A resize while a finger is
    // held fires them again, and clearing the selection reports (null, null).
    val renderState: CanvasSelectionState by remember(staticState, highlightPoint) {
        val state = CanvasSelectionState(staticState, highlightPoint)
        if (highlightPoint != null) {
            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
        }
        onPointSelected?.invoke(selectedPoint, highlightPoint?.pointIndex)
        mutableStateOf(state)
    }

    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // Passing onSelectionReset as null still hands ChartCanvas a callable, because the elvis
        // operator falls back to noOp.
        ChartCanvas(
            lineChartData,
            renderState,
            animation,
            axisDrawer,
            sectionDrawer,
            markerDrawer,
            pointDrawer,
            selectionEnabled,
            onSelectionReset ?: ::noOp,
            Modifier
                .matchParentSize()
                .onGloballyPositioned {
                    // Each positioning pass replaces the static data with the measured size, which
                    // invalidates every remembered value derived from it.
                    staticState = CanvasStaticData(
                        it.size.toSize(),
                        lineChartData,
                        with(density) { gapPercentageLeft.toPx() },
                        with(density) { gapPercentageRight.toPx() },
                        axisDrawer.getLabelHalfHeight(density)
                    )
                }
                .pointerInput(Unit) {
                    // pendingPosition is cleared whether the press is released or cancelled. During
                    // a long-press drag the drag handler moves it and clears it when the drag ends
                    // or is cancelled.
                    detectTapGestures(
                        onPress = { position ->
                            pendingPosition = position
                            // The selection only lasts while the finger is down
                            tryAwaitRelease()
                            pendingPosition = null
                        }
                    )
                }
                .pointerInput(Unit) {
                    // This is separate from the tap detector. Every drag move sets
                    // pendingPosition, so the highlight follows the finger point by point.
                    detectDragGesturesAfterLongPress(
                        onDragEnd = { pendingPosition = null },
                        onDragCancel = { pendingPosition = null },
                        onDrag = { change, _ ->
                            pendingPosition = change.position
                            change.consume()
                        }
                    )
                }
        )

        // Because this comes after the canvas in the centred Box, the label is drawn over the
        // empty chart.
        if (lineChartData.points.isEmpty()) {
            noDataLabel()
        }
    }
}

/**
 * This serves as both the default for onSelectionReset and the fallback when null is passed.
 */
private fun noOp() {

}
