package canvas

import chart.LineChartRenderer

class CanvasSelectionState(
    val staticData: CanvasStaticData,
    val selectionPoint: CanvasPoint?
) {

    // Falls back to the first point only while nothing is selected
    val selection : CanvasPoint? by lazy { computeSelection(staticData, selectionPoint) }
    /**
     * Null while no point is selected; otherwise a vertical line across fullRect at the selected
     * point's offset.
     */
    val marker : CanvasMarker? by lazy { computeMarker(this) }
    val sections : List<CanvasSection> by lazy { computeSections(this) }

    private fun computeMarker(canvasSelectionState: CanvasSelectionState): CanvasMarker? = selectionPoint?.let {
        CanvasMarker(LineChartRenderer.createVerticalLine(canvasSelectionState.staticData.fullRect, it.pointOffset))
    }

    private fun computeSelection(
        canvasStaticData: CanvasStaticData,
        selectionPoint: CanvasPoint?
    ): CanvasPoint? =
        canvasStaticData.points.firstOrNull().takeIf { it != null && selectionPoint == null }

    /**
     * Passes the selected point's index as the only cut, or no cut when nothing is selected.
     */
    private fun computeSections(canvasSelectionState: CanvasSelectionState): List<CanvasSection> =
        LineChartRenderer.splitSections(
            canvasSelectionState.staticData.points,
            listOfNotNull(canvasSelectionState.selectionPoint?.pointIndex)
        )
}
