package ui2

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Vertical paddings of a list item's text, without and with a description below it. */
object ListItemDimens {
    val verticalPadding: Dp = 16.dp
    val verticalPaddingWithDescription: Dp = 8.dp
}
