package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Corner radii of the app's shapes; the placeholder one rounds the lines of a loading shimmer. */
object Radius {
    val placeholder: Dp = 8.dp
}
