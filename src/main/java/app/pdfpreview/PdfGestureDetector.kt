/*
 * Provides two pointer-input handlers for the PDF preview. pinchZoom tracks a drag. It passes each
 * movement to onZoomChange and, on release, passes the tracked velocity to onZoomStart. Both
 * values are divided by the current value of zoom(). detectZoom watches each multi-pointer gesture
 * and multiplies the per-event zoom ratios together. Once that running product has moved the
 * centroid further than the touch slop, it passes each further ratio to onGesture. zoom() is read
 * again on every event, so the divisor always matches the live scale.
 */
package app.pdfpreview

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.unit.Velocity
import kotlin.math.abs

internal suspend fun PointerInputScope.pinchZoom(
    zoom: () -> Float,
    onZoomChange: (Offset) -> Unit,
    onZoomStart: (Velocity) -> Unit,
) {
    val centroidPan = VelocityTracker()
    // Dividing by the scale turns screen movement into content units. For example, at zoom 2 a 100
    // px drag is reported as 50.
    return detectDragGestures(
        onDragEnd = {
            val normalizedCentroidPan = centroidPan.calculateVelocity()
            val scaleFactor = zoom()
            onZoomStart(normalizedCentroidPan / scaleFactor)
        },
        onDrag = { change, dragAmount ->
            change.consume()
            centroidPan.addPosition(change.uptimeMillis, change.position)
            val scaleFactor = zoom()
            onZoomChange(dragAmount / scaleFactor)
        },
    )
}

internal suspend fun PointerInputScope.detectZoom(
    onGesture: (Float) -> Unit,
) {
    awaitEachGesture {
        val touchSlop = viewConfiguration.touchSlop
        // The running product is only updated until the gesture locks. After that it no longer
        // changes.
        var zoom = 1f
        var lockedToPanZoom = false
        // requireUnconsumed = false lets the gesture start even when another handler has already
        // consumed the down event.
        awaitFirstDown(requireUnconsumed = false)

        do {
            val event = awaitPointerEvent()

            // A consumed change or a single pointer ends the zoom gesture
            val canceled = event.changes
                .any { it.isConsumed } || event.changes.size == 1

            if (!canceled) {
                val zoomChange = event.calculateZoom()
                lockedToPanZoom = if (lockedToPanZoom) {
                    true
                } else {
                    // Adjust the effect of touchSlop by the size of zoom for this event.
                    zoom *= zoomChange
                    // For example, with a centroid size of 200 px, a running zoom of 1.1 gives 0.1
                    // × 200 = 20 px. The gesture locks only if that exceeds touchSlop.
                    val postZoomChange = abs(1 - zoom) * event.calculateCentroidSize(useCurrent = false)
                    postZoomChange > touchSlop
                }
                // A ratio of exactly 1 is skipped, so callers get no no-op updates.
                if (lockedToPanZoom && zoomChange != 1f) onGesture(zoomChange)
                // Consuming moved changes stops other handlers from also acting on these moves.
                for (change in event.changes) {
                    if (change.positionChanged()) {
                        change.consume()
                    }
                }
            }
        } while (!canceled && event.changes
                .any { it.pressed }
        )
    }
}
