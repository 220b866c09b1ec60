/*
 * Provides spacers of a fixed size. Inside a column or row, a spacer with no size given takes a
 * weight of 1 instead.
 */
package stella.content.component

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Both the width and the height equal size.
 */
@Composable
fun StellaSpacer(size: Dp) {
    Spacer(Modifier.size(size))
}

// Without a fixed size the spacer fills the remaining space.
@Composable
fun ColumnScope.StellaSpacer(height: Dp? = null) {
    // Weight 1f shares the leftover height with any other weighted children in the column.
    Spacer(height?.let { Modifier.height(it) } ?: Modifier.weight(1f))
}

/**
 * With a width, this gives a fixed horizontal gap; with null, it takes weight 1 and fills the
 * remaining width.
 */
@Composable
fun RowScope.StellaSpacer(width: Dp? = null) {
    Spacer(width?.let { Modifier.width(it) } ?: Modifier.weight(1f))
}
