/*
 * Builds the closed outline of one donut slice as a Compose Path, with rounded corners and half a
 * gap cut from each end. createPath derives inner and outer radii from the stroke size and turns
 * the piece's angles into screen degrees scaled by buildupAnimationProgress. It then traces the
 * inner arc forward, the end corners, the outer arc backward and the start corners before closing.
 * Small helpers convert between arc length and degrees and place points on circles around center.
 * With parallelGaps the cut keeps one arc length at both radii; otherwise it keeps one angle, so
 * it widens outward.
 */
package app.donut

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Path
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Holds geometry that stays fixed across createPath calls; only the piece and stroke size change
 * per call.
 */
internal class DonutPath(
    private val maxStrokeSize: Float,
    private val cornerRadius: Float,
    private val gapSize: Float,
    private val center: Offset,
    private val width: Float,
    private val buildupAnimationProgress: Float,
) {
    private fun arcLengthToDegrees(radius: Float, arcLength: Float): Float = Math.toDegrees((arcLength / radius).toDouble()).toFloat()

    /**
     * Uses s = r·θ with θ in radians; abs keeps the length positive for negative angles.
     */
    private fun degreesToArcLength(radius: Float, angle: Float): Float = abs(radius * Math.toRadians(angle.toDouble()).toFloat())

    /**
     * Keeps the angle fixed while changing radius, e.g. length 10 at radius 100 becomes 12 at
     * radius 120.
     */
    private fun scaleArcLength(
        radius1: Float,
        arcLength1: Float,
        radius2: Float,
    ): Float = arcLength1 * (radius2 / radius1)

    /**
     * Only a piece whose startAngle plus endAngle is exactly 360, with no corners or gaps, loses
     * 0.0001 degrees, so its sweep stays just under a full turn.
     */
    private fun fullCircleEpsilon(donutPiece: DonutPiece): Float =
        if (cornerRadius == 0f && gapSize == 0f && donutPiece.startAngle + donutPiece.endAngle == 360f) {
            0.0001f
        } else {
            0f
        }

    /**
     * Angle 0 points along +x and y grows downward, so angles run clockwise on screen; radius 100
     * at 270° gives center + (0, -100), the top.
     */
    private fun pointOnCircle(
        radius: Float,
        angle: Float,
    ): Offset {
        val angleRadians = Math.toRadians(angle.toDouble())
        return Offset(
            x = cos(angleRadians).toFloat() * radius,
            y = radius * sin(angleRadians).toFloat(),
        ) + center
    }

    // Moves the point along its direction from the center onto the circle with the given radius.
    private fun mirrorPointOnCircle(
        point: Offset,
        radius: Float,
    ): Offset {
        val point1 = point - center
        // A point at the center gives atan2(0, 0) = 0, so it lands at angle 0.
        val angleRadians = atan2(point1.y, point1.x).toDouble()
        return Offset(
            x = cos(angleRadians).toFloat() * radius,
            y = radius * sin(angleRadians).toFloat(),
        ) + center
    }

    fun createPath(
        donutPiece: DonutPiece,
        strokeSize: Float,
    ): Path {
        // Thinner strokes are centred in the band of maxStrokeSize: width 300, max 40, stroke 20
        // gives radii 140 and 120, while stroke 40 gives 150 and 110, both around 130.
        val strokeAdjustment = maxStrokeSize - strokeSize
        val outerRadius = (width / 2f) - (strokeAdjustment / 2f)
        val innerRadius = outerRadius - strokeSize
        // Angles are offset by 270 degrees so that the donut starts at the top.
        val startSweep = donutPiece.startAngle * buildupAnimationProgress + 270f
        // Progress scales both angles, so at progress 0 the sweep collapses to a point at the top.
        val endSweep = (donutPiece.endAngle * buildupAnimationProgress + 270f) - fullCircleEpsilon(donutPiece)
        val parallelGaps = donutPiece.parallelGaps
        val sweepDegrees = endSweep - startSweep

        val sweepLength = degreesToArcLength(innerRadius, sweepDegrees)
        // The gap is capped at the slice's inner arc length, so it never exceeds the slice; half
        // is cut from each end.
        val halfGapArcInnerRadius = gapSize.coerceAtMost(sweepLength) / 2f
        val halfGapArcMidRadius =
            if (parallelGaps) {
                halfGapArcInnerRadius
            } else {
                // Scaling by the radius ratio keeps the gap's angle at the outer edge equal to its
                // inner angle.
                scaleArcLength(innerRadius, halfGapArcInnerRadius, outerRadius)
            }

        val halfGapAngle = arcLengthToDegrees(innerRadius, halfGapArcInnerRadius)

        val gapStart = startSweep + halfGapAngle
        val gapStartPoint = pointOnCircle(innerRadius, gapStart)
        val gapEnd = endSweep - halfGapAngle
        val gapEndPoint = pointOnCircle(innerRadius, gapEnd)

        val halfGapAngleAtMidRadius = arcLengthToDegrees(outerRadius, halfGapArcMidRadius)
        val gapStartOuterPoint =
            if (parallelGaps) {
                pointOnCircle(outerRadius, startSweep + halfGapAngleAtMidRadius)
            } else {
                mirrorPointOnCircle(gapStartPoint, outerRadius)
            }
        val gapEndOuterPoint =
            if (parallelGaps) {
                pointOnCircle(outerRadius, endSweep - halfGapAngleAtMidRadius)
            } else {
                mirrorPointOnCircle(gapEndPoint, outerRadius)
            }

        // The corner is capped at half of the arc left after both half gaps, so the two corners
        // never overlap; a slice thinner than its gap gets no corner.
        val filteredSweepLength = degreesToArcLength(innerRadius, (sweepDegrees - (halfGapAngle * 2)).coerceAtLeast(0f))
        val innerCornerArcLength = cornerRadius.coerceAtMost(filteredSweepLength / 2f)

        val midFilteredSweepLength = degreesToArcLength(outerRadius, (sweepDegrees - (halfGapAngleAtMidRadius * 2)).coerceAtLeast(0f))
        val outerCornerArcLength = cornerRadius.coerceAtMost(midFilteredSweepLength / 2f)

        // Corner control points sit one corner length outward from the inner edge, along the gap's
        // side.
        val innerStartRadius = innerRadius + innerCornerArcLength
        // The inner arc starts past half a gap plus one corner length, where the start corner's
        // curve ends.
        val innerStartAngle = arcLengthToDegrees(innerRadius, innerCornerArcLength + halfGapArcInnerRadius)
        val innerArcStart = startSweep + innerStartAngle
        val innerStartPoint = pointOnCircle(innerRadius, innerArcStart)
        val innerArcEnd = endSweep - innerStartAngle

        val innerStartControlAngle = arcLengthToDegrees(innerStartRadius, halfGapArcInnerRadius)

        val innerStartControlPoint =
            if (parallelGaps) {
                pointOnCircle(innerStartRadius, startSweep + innerStartControlAngle)
            } else {
                mirrorPointOnCircle(gapStartPoint, innerStartRadius)
            }

        val innerEndControlAngle = arcLengthToDegrees(innerRadius + innerCornerArcLength, halfGapArcInnerRadius)
        val innerEndControlPoint =
            if (parallelGaps) {
                pointOnCircle(innerStartRadius, endSweep - innerEndControlAngle)
            } else {
                mirrorPointOnCircle(gapEndPoint, innerStartRadius)
            }

        val midStartRadius = outerRadius - outerCornerArcLength
        // Despite the name, midArcStart lies near the slice end and midArcEnd near its start,
        // because the outer arc is traced backward.
        val midStartAngle = arcLengthToDegrees(outerRadius, outerCornerArcLength + halfGapArcMidRadius)
        val midArcStart = endSweep - midStartAngle
        val midEndPoint = pointOnCircle(outerRadius, midArcStart)
        val midArcEnd = midStartAngle + startSweep

        val midEndControlPoint =
            if (parallelGaps) {
                pointOnCircle(midStartRadius, endSweep - arcLengthToDegrees(midStartRadius, halfGapArcInnerRadius))
            } else {
                mirrorPointOnCircle(gapEndPoint, midStartRadius)
            }

        val midStartControlPoint =
            if (parallelGaps) {
                pointOnCircle(midStartRadius, startSweep + arcLengthToDegrees(midStartRadius, halfGapArcInnerRadius))
            } else {
                mirrorPointOnCircle(gapStartPoint, midStartRadius)
            }

        // arcTo takes the bounding square of the circle, so each rect spans one radius on every
        // side of center.
        val boundsOuter =
            Rect(
                left = center.x - outerRadius,
                top = center.y - outerRadius,
                right = center.x + outerRadius,
                bottom = center.y + outerRadius,
            )
        val boundsInner =
            Rect(
                left = center.x - innerRadius,
                top = center.y - innerRadius,
                right = center.x + innerRadius,
                bottom = center.y + innerRadius,
            )

        return Path().apply {
            moveTo(innerStartPoint.x, innerStartPoint.y)
            arcTo(
                rect = boundsInner,
                startAngleDegrees = innerArcStart,
                sweepAngleDegrees = innerArcEnd - innerArcStart,
                forceMoveTo = false,
            )
            // Using the gap corner as control point rounds the end corner, ending one corner
            // length up the gap side.
            quadraticBezierTo(gapEndPoint.x, gapEndPoint.y, innerEndControlPoint.x, innerEndControlPoint.y)

            lineTo(midEndControlPoint.x, midEndControlPoint.y)
            quadraticBezierTo(gapEndOuterPoint.x, gapEndOuterPoint.y, midEndPoint.x, midEndPoint.y)

            // The negative sweep runs the outer arc counter-clockwise from the end side back to
            // the start side.
            arcTo(boundsOuter, midArcStart, -midArcStart + midArcEnd, forceMoveTo = false)

            quadraticBezierTo(gapStartOuterPoint.x, gapStartOuterPoint.y, midStartControlPoint.x, midStartControlPoint.y)
            lineTo(innerStartControlPoint.x, innerStartControlPoint.y)
            quadraticBezierTo(gapStartPoint.x, gapStartPoint.y, innerStartPoint.x, innerStartPoint.y)
            // Closing joins the last start-corner point back to innerStartPoint, where the path
            // began.
            close()
        }
    }
}
