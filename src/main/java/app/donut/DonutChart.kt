/*
 * Draws a ring of colored pieces on a Canvas and turns taps on it into selection callbacks.
 * DonutChart animates a pop-out radius for each index and an optional buildup progress, then
 * drawCanvas and drawPieces render each piece through DonutPath. Taps go through onDonutTap to
 * hitTestPieces. The caller owns the selection: selectedIndex comes in, and changes go out through
 * onDonutPieceSelected. Tap math measures from the canvas center saved by the last draw, so a tap
 * before the first draw measures from (0, 0).
 */
package app.donut

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import app.theme.Theme
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.sqrt
import kotlin.math.pow

@Composable
fun DonutChart(
    modifier: Modifier,
    donutPieces: List<DonutPiece>,
    selectedIndex: Int?,
    onDonutPieceSelected: (Int?) -> Unit,
    cornerRadius: Dp = Theme.dimens.chartCornerRadius,
    outerRadius: Dp = cornerRadius + Theme.dimens.chartStrokeWidth,
    backgroundColor: Color = Theme.colors.chartBackground,
    gapSize: Dp = Theme.dimens.chartGapSize,
    strokeWidth: Dp = Theme.dimens.chartStrokeWidth,
    tapStrokeWidth: Dp = Theme.dimens.chartTapStrokeWidth,
    padding: Dp = Theme.dimens.chartPadding,
    tapDuration: Int? = 80,

    // buildupDuration is nullable to allow default behaviour
    // when animation should be disabled
    buildupDuration: Int? = 600,
    onBuildupFinished: (() -> Unit)? = null
) {

    // Entry i moves toward outerRadius while i is the selected index and back to cornerRadius
    // otherwise; a null tapDuration gives a 0 ms tween, so the change jumps.
    val tapAnimations = (0..donutPieces.size).map { index ->
        animateDpAsState(
            targetValue = when (selectedIndex != null && index == selectedIndex) {
                true -> outerRadius
                false -> cornerRadius
            },
            animationSpec = tween(durationMillis = tapDuration ?: 0),
            label = "tapAnimation"
        )
    }

    val buildupProgress: Float = if (buildupDuration != 0 && buildupDuration != null) {
        val buildupAnimationProgress = remember { mutableStateOf(false) }
        // Keyed on a constant, this runs once on first composition; flipping the flag after the
        // first frame makes the float travel from 0 to 1 instead of starting at its target.
        LaunchedEffect(true) {
            buildupAnimationProgress.value = true
        }
        animateFloatAsState(
            targetValue = if (buildupAnimationProgress.value) 1f else 0f,
            animationSpec = tween(durationMillis = buildupDuration),
            label = "buildupAnimation",
            // This runs once when the animation reaches its target, not during composition.
            finishedListener = {
                if (it == 1f && onBuildupFinished != null) {
                    onBuildupFinished()
                }
            }
        ).value
    } else {
        // Without a buildup the chart draws fully at once and onBuildupFinished is never called.
        1f
    }

    // Written by every draw pass with the canvas center; the tap handler uses it as the origin for
    // angle and distance.
    var canvasSize = Offset(0f, 0f)
    Canvas(
        modifier = modifier.fillMaxSize().pointerInput(selectedIndex) {
            detectTapGestures {
                onDonutTap(
                    size = canvasSize,
                    touchPosition = it,
                    donutPieces = donutPieces,
                    selectedIndex = selectedIndex,
                    onDonutPieceSelected = onDonutPieceSelected,
                    cornerRadius = cornerRadius.toPx(),
                    outerRadius = outerRadius.toPx(),
                    tapStrokeWidth = tapStrokeWidth.toPx(),
                    padding = padding.toPx()
                )
            }
        },
        onDraw = {
            canvasSize = drawCanvas(
                donutPieces,
                outerRadius,
                gapSize,
                strokeWidth,
                padding,
                buildupProgress,
                tapAnimations,
                selectedIndex,
                backgroundColor,
                this
            )
        }
    )
}

private fun drawCanvas(
    donutPieces: List<DonutPiece>,
    outerRadius: Dp,
    gapSize: Dp,
    strokeWidth: Dp,
    padding: Dp,
    buildupProgress: Float,
    tapAnimations: List<State<Dp>>,
    selectedIndex: Int?,
    backgroundColor: Color,
    drawScope: DrawScope,
): Offset {
    val canvasSize = drawScope.center

    with(drawScope) {
        drawPieces(
            donutPieces,
            radius = outerRadius.toPx(),
            gapSize = gapSize.toPx(),
            strokeWidth = strokeWidth.toPx(),
            padding = padding.toPx(),
            buildupProgress = buildupProgress,
            tapAnimations = tapAnimations,
            selectedIndex = selectedIndex,
            backgroundColor = backgroundColor
        )
    }

    return canvasSize
}

// Maps the angle into [0, 360) relative to the donut's start point
private fun normalizeAngle(angle: Double): Double {
    // Example: a tap straight above the center gives -90 from angleBetween, and -90 - 270 + 720 =
    // 360, which % 360 makes 0. Right, below and left give 90, 180 and 270, so angles run
    // clockwise from the top. Adding 720 keeps the value non-negative before %, which in Kotlin
    // takes the dividend's sign.
    var a = angle - 270f
    a += 720
    a %= 360f

    return a
}

private fun touchAngle(center: Offset, touchPoint: Offset): Float {
    val angle = angleBetween(center, touchPoint)
    return normalizeAngle(angle).toFloat()
}

private fun angleBetween(point1: Offset, point2: Offset): Double {
    val x = point2.x - point1.x
    val y = point2.y - point1.y
    // Negating undoes the flipOverY applied to the touch point, so the pair yields degrees in
    // [-180, 180] in screen orientation.
    return -atan2(y, x) * 180 / PI
}

private fun DrawScope.drawPieces(
    donutPieces: List<DonutPiece>,
    radius: Float,
    gapSize: Float,
    strokeWidth: Float,
    padding: Float,
    buildupProgress: Float,
    tapAnimations: List<State<Dp>>,
    selectedIndex: Int?,
    backgroundColor: Color
) {

    // True only for one piece whose start and end angles add up to 360, such as 0 and 360; it then
    // gets no gap and zero corner radius.
    val containsOnlyOneFullSizePiece = donutPieces.size == 1 && donutPieces.last().let {
        it.startAngle + it.endAngle == 360f
    }

    val donutPath = DonutPath(
        maxStrokeSize = radius,
        gapSize = if (containsOnlyOneFullSizePiece) 0f else gapSize,
        cornerRadius = if (containsOnlyOneFullSizePiece) 0f else strokeWidth,
        center = this.center,
        width = this.size.width - 2 * padding,
        buildupAnimationProgress = buildupProgress
    )

    for (index in donutPieces.indices) {

        val animatedRadius = tapAnimations[index].value.toPx()

        val isSingleSelected =
            selectedIndex != null && index == selectedIndex

        drawPath(
            donutPath.createPath(
                donutPieces[index],
                animatedRadius
            ),
            color = when (selectedIndex != null && !isSingleSelected) {
                true -> backgroundColor
                false -> donutPieces[index].color
            }
        )
    }
}

// Mirrors the point vertically around the center
private fun flipOverY(
    positionToFlip: Offset,
    centerPosition: Offset
): Offset {
    return Offset(
        x = positionToFlip.x,
        y = 2 * centerPosition.y - positionToFlip.y
    )
}

private fun distance(vectorA: Offset, vectorB: Offset): Float {
    return sqrt((vectorB.x - vectorA.x).pow(2) + (vectorB.y - vectorA.y).pow(2))
}

fun onDonutTap(
    size: Offset,
    touchPosition: Offset,
    donutPieces: List<DonutPiece>,
    selectedIndex: Int?,
    cornerRadius: Float,
    outerRadius: Float,
    tapStrokeWidth: Float,
    padding: Float,
    onDonutPieceSelected: (Int?) -> Unit
) {
    hitTestPieces(
        size,
        touchPosition,
        donutPieces,
        selectedIndex,
        cornerRadius,
        outerRadius,
        tapStrokeWidth,
        padding,
        onDonutPieceSelected
    )
}

private fun hitTestPieces(
    size: Offset,
    touchPosition: Offset,
    donutPieces: List<DonutPiece>,
    selectedIndex: Int?,
    cornerRadius: Float,
    outerRadius: Float,
    tapStrokeWidth: Float,
    padding: Float,
    onDonutPieceSelected: (Int?) -> Unit
) {
    // Both are measured from the center saved at draw time; the vertical flip leaves the distance
    // unchanged.
    val angle = touchAngle(size, flipOverY(touchPosition, size))
    val distance = distance(size, flipOverY(touchPosition, size))
    // Outer edge of the ring in which a tap selects a piece
    val selectableRadius = size.x - (outerRadius - cornerRadius) / 2

    var touchedPieceIndex = -1
    outer@ for (i in donutPieces.indices) {
        // Bounds are strict, so a tap exactly on a start or end angle selects nothing, and the
        // first match wins. Example: center.x 200, outerRadius 40 and cornerRadius 30 give
        // selectableRadius 195; with tapStrokeWidth 10 and padding 16, hits need a distance
        // between 139 and 195.
        if (angle > donutPieces[i].startAngle
            && angle < donutPieces[i].endAngle
            && distance > selectableRadius - cornerRadius - tapStrokeWidth - padding
            && distance < selectableRadius
        ) {
            touchedPieceIndex = i
            break@outer
        }
    }

    // A hit on a piece other than the selected one selects it; a hit on the selected piece falls
    // through and clears it, acting as a toggle.
    if (touchedPieceIndex != -1 && (selectedIndex == null || selectedIndex != touchedPieceIndex)) {
        onDonutPieceSelected(touchedPieceIndex)
        return
    }

    // A miss clears any selection; with nothing selected, a miss fires no callback.
    if (selectedIndex != null) {
        onDonutPieceSelected(null)
    }
}
