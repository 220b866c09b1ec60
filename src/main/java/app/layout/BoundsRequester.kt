package app.layout

import androidx.compose.ui.layout.LayoutCoordinates
import geometry.FloatRect
import nodes.DelegatableNode

/**
 * Implemented by ancestor nodes; descendants call it with their coordinates and the bounds they request.
 */
interface BoundsRequester : DelegatableNode {
    /**
     * boundsProvider may return null, meaning no bounds are currently available.
     */
    suspend fun requestBounds(
        childCoordinates: LayoutCoordinates,
        boundsProvider: () -> FloatRect?
    )
}
