package shimmer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A shimmering placeholder row shown while a list loads.
 */
@Composable
fun Shimmerable(modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxWidth()) {
        ShimmerLoadingItem()
    }
}
