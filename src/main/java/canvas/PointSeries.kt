/*
 * Collects the canvas points of one section type in an ArrayList that create presizes. lastPointX
 * gives the last added point's pointIndex, or null when the series is empty.
 */
package canvas

class PointSeries private constructor(
    val type: CanvasSection.SectionType,
    val points: ArrayList<CanvasPoint>,
) {
    fun addPoint(point: CanvasPoint) = points.add(point)

    fun lastPointX() = points.lastOrNull()?.pointIndex

    companion object {
        fun create(
            type: CanvasSection.SectionType,
            initialCapacity: Int,
        ): PointSeries = PointSeries(
            type,
            ArrayList(initialCapacity),
        )
    }
}
