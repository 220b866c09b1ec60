/*
 * Turns LineChartData into canvas geometry. createBounds gives the inset drawing rect,
 * createPoints maps non-null values into it, splitSections groups those points by cut indexes and
 * index gaps, and animatePoints builds the line path revealed up to a progress value. The position
 * of each section in the list becomes the index that the two gradient pickers compare against the
 * first cut and the last gap. Vertical placement maps the data minimum to the rect bottom and min
 * + range to its top. The object keeps no state.
 */
package chart

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import canvas.CanvasPoint
import canvas.CanvasSection
import canvas.PointSeries
import compose.Keep2
import kotlin.math.abs
import ui.chart.LineChartData

@Keep2
internal object LineChartRenderer {

    //region Path
    fun createVerticalLine(
        drawableArea: Rect,
        offset: Offset
    ): Path = Path().apply {
        // Spans the full rect height at the given x; offset.y is ignored.
        moveTo(offset.x, drawableArea.top)
        lineTo(offset.x, drawableArea.bottom)
    }

    fun buildLinePath(
        drawableArea: Rect,
        lineChartData: LineChartData,
        axis: LineChartData.Axis
    ): Path = Path().apply {
        val axisOffset = computeAxisOffset(drawableArea, lineChartData, axis)
        moveTo(drawableArea.left, axisOffset.y)
        lineTo(drawableArea.right, axisOffset.y)
    }

    fun computeAxisOffset(
        drawableArea: Rect,
        lineChartData: LineChartData,
        axis: LineChartData.Axis
    ): Offset {
        val normalizedValue = (axis.value - lineChartData.min) / lineChartData.range
        // The y expression simplifies to bottom − normalized × height: with top 0, bottom 100, min
        // 0, range 10 and a value of 2.5, normalized is 0.25 and y is 75.
        return Offset(
            x = drawableArea.left,
            y = drawableArea.bottom - drawableArea.top - normalizedValue * (drawableArea.bottom - drawableArea.top) + drawableArea.top
        )
    }
    //endregion

    fun createPoints(
        drawableArea: Rect,
        lineChartData: LineChartData
    ): List<CanvasPoint> {
        val chartWidth = drawableArea.right - drawableArea.left

        // If there is no space to draw chart on - return empty points
        if (chartWidth <= 0f) return listOf()

        // Null values are dropped, but each kept point holds its original index, so a missing
        // value leaves an empty slot on the x axis instead of shifting later points left.
        return lineChartData.points
            .mapIndexedNotNull { index, point -> point.value?.let { IndexedValue(index, it) } }
            .map { (originalIndex, value) ->
                val leftOffset = lineChartData.gapPercentageLeft * chartWidth
                val rightOffset = lineChartData.gapPercentageRight * chartWidth
                val effectiveChartWidth = chartWidth - leftOffset - rightOffset

                // Indexes spread over pointCount − 1 intervals, and a lone point sits at the left
                // edge. With pointCount 5, index 2 gives 0.5, so with the numbers above and left
                // 0, x = 0.5 × 160 + 20 = 100.
                val normalizedHorizontalPosition = if (lineChartData.pointCount > 1) originalIndex / (lineChartData.pointCount - 1).toFloat() else 0f
                val normalizedVerticalPosition = (value - lineChartData.min) / lineChartData.range
                val position = Offset(
                    x = normalizedHorizontalPosition * effectiveChartWidth + drawableArea.left + leftOffset,
                    y = drawableArea.bottom - drawableArea.top - normalizedVerticalPosition * (drawableArea.bottom - drawableArea.top) + drawableArea.top
                )

                CanvasPoint(
                    index = originalIndex,
                    offset = position
                )
            }
    }

    /**
     * Insets by startOffset on the left, endOffset on the right and verticalOffset at both top and
     * bottom.
     */
    fun createBounds(
        size: Size,
        startOffset: Float,
        endOffset: Float,
        verticalOffset: Float
    ): Rect = Rect(
        left = startOffset,
        top = verticalOffset,
        right = size.width - endOffset,
        bottom = size.height - verticalOffset
    )

    /**
     * Only horizontal distance counts; an empty list gives null and a tie gives the earlier point.
     */
    fun findClosestPoint(
        chartPoints: List<CanvasPoint>,
        closestTo: Offset
    ): CanvasPoint? = chartPoints.minByOrNull { point ->
            abs(point.pointOffset.x - closestTo.x)
        }

    fun pickSectionGradient(
        point: CanvasPoint,
        sections: List<CanvasSection>,
        activeGradient: List<Color>,
        inactiveGradient: List<Color>
    ): List<Color> {
        val section = sections.find { point in it.points }
            ?: return activeGradient

        // Sections before the last gap are inactive; with no gap the Int.MIN_VALUE default leaves
        // every section active.
        val gapSectionIndex = sections.findLast { it.isGap() }?.index ?: Int.MIN_VALUE
        return if (section.index < gapSectionIndex) inactiveGradient else activeGradient
    }

    fun pickSelectionGradient(
        sections: List<CanvasSection>,
        section: CanvasSection,
        activeGradient: List<Color>,
        inactiveGradient: List<Color>,
        selectionGradient: List<Color>
    ): List<Color> {
        // The cut rule is checked first, so sections from the first cut onward get the selection
        // gradient even if they lie before the last gap.
        val cutSectionIndex = sections.firstOrNull { it.isCut() }?.index ?: Int.MAX_VALUE
        val gapSectionIndex = sections.findLast { it.isGap() }?.index ?: Int.MIN_VALUE

        return when {
            section.index >= cutSectionIndex -> selectionGradient
            section.index < gapSectionIndex -> inactiveGradient
            else -> activeGradient
        }
    }

    /**
     * Points beyond the partly revealed one never reach the lambda, so the path ends at the edge
     * segment.
     */
    fun animatePoints(
        lineChartData: LineChartData,
        transitionProgress: Float,
        points: List<CanvasPoint>
    ): Path = Path().apply {
        var lastPoint: Offset? = null
        points.forEachIndexed { listIndex, (pointIndex, pointOffset) ->
            revealPoint(
                index = pointIndex,
                lastIndex = lineChartData.pointCount,
                transitionProgress = transitionProgress
            ) { drawProgress ->
                when {
                    // First point - just move cursor to it
                    listIndex == 0 -> moveTo(pointOffset.x, pointOffset.y)

                    // Draw only fraction of distance between points based on progress
                    drawProgress <= 1f -> {
                        // Points from createPoints come in ascending index order, so every earlier
                        // entry was revealed in full and has already set lastPoint.
                        val lastX = lastPoint!!.x
                        val lastY = lastPoint!!.y
                        lineTo(
                            x = (pointOffset.x - lastX) * drawProgress + lastX,
                            y = (pointOffset.y - lastY) * drawProgress + lastY
                        )
                    }

                    // We are moving beyond current point - draw fully along the line.
                    else -> lineTo(pointOffset.x, pointOffset.y)
                }
                lastPoint = pointOffset
            }
        }
    }

    fun revealPoint(
        index: Int,
        lastIndex: Int,
        transitionProgress: Float,
        showWithProgress: (drawProgress: Float) -> Unit
    ) {
        // Index of the point that is revealed only partially
        val edgeIndex = (lastIndex * transitionProgress).toInt() + 1

        when {

            // If reached point that should have already been revealed
            index < edgeIndex -> showWithProgress(1f)

            // Currently drawing edge, calculate fraction to draw
            index == edgeIndex -> {
                // percentage of chart this edge takes
                val fraction = 1f / lastIndex.toFloat()
                // This equals lastIndex × progress minus its whole part: lastIndex 4 and progress
                // 0.6 give edgeIndex 3 and (0.6 − 0.5) / 0.25 = 0.4, so indexes 0–2 are full and
                // index 3 is drawn 40% of the way from its predecessor.
                val drawProgress = (transitionProgress - ((index - 1) * fraction)) / fraction
                showWithProgress(drawProgress)
            }

            // this point is not yet reached, do nothing
            else -> Unit
        }
    }

    fun splitSections(
        chartPoints: List<CanvasPoint>,
        sectionCutIndexes: List<Int>
    ): List<CanvasSection> {
        // There is always a FIRST section, so empty input yields one empty FIRST section.
        val sections = mutableListOf(
            PointSeries.create(
                type = CanvasSection.SectionType.FIRST,
                initialCapacity = chartPoints.size
            )
        )

        chartPoints.forEach { point ->
            val prevIndex = sections.last().lastPointX()
            val atCutPoint = point.pointIndex in sectionCutIndexes

            // We have a gap i.e. points not nearby.
            // However, first point cannot be part of the gap.
            // Previous index is null only on initial iteration
            val atGapPoint = prevIndex != null && point.pointIndex != prevIndex + 1

            if (atCutPoint || atGapPoint) {
                val segmentType = when {
                    atCutPoint && atGapPoint -> CanvasSection.SectionType.GAP_CUT
                    atGapPoint -> CanvasSection.SectionType.GAP
                    else -> CanvasSection.SectionType.CUT
                }

                // On a cut the point also ends the previous section
                if (segmentType == CanvasSection.SectionType.CUT) {
                    // Only a plain CUT shares its point between both sections. With consecutive
                    // indexes 0–3 and a cut at 2, the result is FIRST [0,1,2] and CUT [2,3]. GAP
                    // and GAP_CUT sections start with the point alone.
                    sections.last().addPoint(point)
                }

                sections.add(
                    PointSeries.create(
                        type = segmentType,
                        initialCapacity = chartPoints.size - point.pointIndex
                    )
                )
            }

            sections.last().addPoint(point)
        }
        // The position in the list, not the series, supplies the index that the gradient pickers
        // compare.
        return sections.mapIndexed { index, series -> CanvasSection(index, series.type, series.points) }
    }
}
