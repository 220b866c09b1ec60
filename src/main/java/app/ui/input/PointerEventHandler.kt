/*
 * Declares how a node receives touch and hover input events, each call returning a Boolean.
 */
package app.ui.input

import api.StableApi
import node.InputHandler

/**
 * Node API for pointer events
 */
@StableApi
interface PointerEventHandler : InputHandler {
    fun dispatchTouchEvent(event: InputEvent): Boolean
    fun dispatchHoverEvent(event: InputEvent): Boolean

}
