package app.layout

import geometry.FloatRect
import geometry.toRect
import nodes.DelegatableNode
import nodes.NodeKind
import nodes.nearestAncestor
import nodes.requireLayoutCoordinates
import unit.toSize

suspend fun DelegatableNode.requestBoundsFromAncestors(
    boundsProvider: (() -> FloatRect?)? = null
) {
    // A detached node cannot resolve ancestors or coordinates, so nothing is requested.
    if (!node.isAttached) return

    val bringRectKey = NodeKind<BoundsRequester>(524288)
    // Without a requesting ancestor, the call does nothing.
    val ancestorRequester = nearestAncestor(bringRectKey) ?: return

    val coordinates = requireLayoutCoordinates()
    ancestorRequester.requestBounds(coordinates) {
        // Without provided bounds, the whole area of this node is requested while it is attached
        boundsProvider?.invoke()
            ?: coordinates.takeIf { it.isAttached }?.size?.toSize()?.toRect()
    }
}
