package theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Elevations of bars over scrolling content. */
object Elevation {
    /** The highest elevation a bar takes. */
    val max: Dp = 4.dp
}
