package cashbackresources

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Size of the cashback overview's loading error illustration.
 */
object IllustrationSize {
    val loadingErrorWidth: Dp = 160.dp
    val loadingErrorHeight: Dp = 120.dp
}
