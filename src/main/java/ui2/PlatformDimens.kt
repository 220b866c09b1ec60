/*
 * Fixed dp sizes, the same in every theme, read through Theme.platformDimens.
 */
package ui2

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.dp

@Immutable
object PlatformDimens {
    private val compactSize = 48.dp
    private val regularSize = 56.dp
    val wideWidth = 288.dp
    val cardHeight = 228.dp
    val iconStartPadding = 8.dp
}
