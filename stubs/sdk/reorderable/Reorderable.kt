// Stand-in for a drag-to-reorder library for lazy lists (named here by a renamed package; not
// served): own code, only what the accounts overview calls.
package reorderable

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.zIndex

/**
 * Drag-to-reorder for the items of a LazyColumn (the reorder library the accounts overview names
 * is not served): an item is picked up by a long press on its drag handle and follows the finger;
 * when its centre passes another item, [canDrop] is asked and, if it allows it, [onMove] reports
 * the move. The list's owner moves the items itself.
 */
class ReorderableLazyListState internal constructor(
    private val listState: LazyListState,
    private val onMove: (from: LazyListItemInfo, to: LazyListItemInfo) -> Unit,
    private val canDrop: (draggingKey: Any, targetKey: Any, index: Int) -> Boolean,
) {
    internal var draggingKey by mutableStateOf<Any?>(null)
    private var startOffset = 0
    private var dragged by mutableFloatStateOf(0f)

    private fun info(key: Any?) = listState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == key }

    internal fun start(key: Any) {
        draggingKey = key
        startOffset = info(key)?.offset ?: 0
        dragged = 0f
    }

    internal fun drag(dy: Float) {
        dragged += dy
        val current = info(draggingKey) ?: return
        val centre = startOffset + dragged + current.size / 2f
        val target = listState.layoutInfo.visibleItemsInfo
            .firstOrNull { centre >= it.offset && centre < it.offset + it.size } ?: return
        if (canDrop(current.key, target.key, target.index) && target.key != current.key) {
            onMove(current, target)
        }
    }

    internal fun stop() {
        draggingKey = null
        dragged = 0f
    }

    /** How far the dragged item is drawn from its place in the list. */
    internal fun translation(key: Any): Float =
        if (key == draggingKey) startOffset + dragged - (info(key)?.offset ?: startOffset) else 0f
}

@Composable
fun rememberReorderableLazyListState(
    lazyListState: LazyListState,
    scrollThresholdPadding: PaddingValues = PaddingValues(),
    onMove: (from: LazyListItemInfo, to: LazyListItemInfo) -> Unit,
    canDrop: (draggingKey: Any, targetKey: Any, index: Int) -> Boolean = { _, _, _ -> true },
): ReorderableLazyListState {
    val move by rememberUpdatedState(onMove)
    val drop by rememberUpdatedState(canDrop)
    return remember(lazyListState) {
        ReorderableLazyListState(lazyListState, { from, to -> move(from, to) }, { a, b, i -> drop(a, b, i) })
    }
}

/** What an item's content may use: the handle that picks the item up. */
class ReorderableItemScope internal constructor(
    private val state: ReorderableLazyListState,
    private val key: Any,
    private val itemEnabled: Boolean,
) {
    fun Modifier.draggableHandle(
        enabled: Boolean = true,
        onDragStarted: () -> Unit = {},
        onDragStopped: () -> Unit = {},
    ): Modifier = if (!enabled || !itemEnabled) this else pointerInput(key) {
        detectDragGesturesAfterLongPress(
            onDragStart = { state.start(key); onDragStarted() },
            onDrag = { change, amount -> change.consume(); state.drag(amount.y) },
            onDragEnd = { state.stop(); onDragStopped() },
            onDragCancel = { state.stop(); onDragStopped() },
        )
    }
}

@Composable
fun ReorderableItem(
    state: ReorderableLazyListState,
    key: Any,
    enabled: Boolean = true,
    content: @Composable ReorderableItemScope.() -> Unit,
) {
    val dragging = state.draggingKey == key
    Box(
        Modifier
            .zIndex(if (dragging) 1f else 0f)
            .graphicsLayer { translationY = state.translation(key) },
    ) {
        ReorderableItemScope(state, key, enabled).content()
    }
}
