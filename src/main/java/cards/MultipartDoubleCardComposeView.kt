/*
 * Lays out one grouped card as two equal-width halves in a row, the top content at the start and
 * the bottom content at the end. Each half builds its click handling from its own optional tap and
 * long-press callbacks, so one half can react while the other does not.
 */
package cards

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.card2.MultipartCardComposeView
import com.solvevia.banking.uilibrary.compose.util.conditional
import ui.listitem.GroupPosition

/**
 * One card of a group split into two halves side by side, the top (start) and the bottom (end)
 * content, each with its own tap and long press.
 */
@Composable
fun MultipartDoubleCardComposeView(
    groupPosition: GroupPosition,
    modifier: Modifier = Modifier,
    onTopClick: (() -> Unit)? = null,
    onBottomClick: (() -> Unit)? = null,
    onTopLongClick: (() -> Unit)? = null,
    onBottomLongClick: (() -> Unit)? = null,
    topContent: @Composable () -> Unit,
    bottomContent: @Composable () -> Unit,
) {
    MultipartCardComposeView(groupPosition = groupPosition, modifier = modifier) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // Equal weights split the row evenly between the halves, whatever each content
            // measures.
            Box(modifier = Modifier.weight(1f).half(onTopClick, onTopLongClick)) { topContent() }
            Box(modifier = Modifier.weight(1f).half(onBottomClick, onBottomLongClick)) { bottomContent() }
        }
    }
}

@Composable
private fun Modifier.half(onClick: (() -> Unit)?, onLongClick: (() -> Unit)?): Modifier =
    conditional(onClick != null || onLongClick != null) {
        // combinedClickable needs a non-null onClick, so a half given only a long press gets a tap
        // that does nothing.
        combinedClickable(onLongClick = onLongClick, onClick = { onClick?.invoke() })
    }
