package app.banner

import androidx.compose.ui.unit.Dp
import compose.Keep2

/**
 * A container class representing the size constraints for an image.
 *
 * @property width The width of the composable.
 * @property height The height of the composable.
 * @property maxWidth The maximum width of the composable.
 * @property maxHeight The maximum height of the composable.
 * @property minWidth The minimum width of the composable.
 * @property minHeight The minimum height of the composable.
 */
@Keep2
data class BannerImageSize(
    val width: Dp? = null,
    val height: Dp? = null,
    val maxWidth: Dp? = null,
    val maxHeight: Dp? = null,
    val minWidth: Dp? = null,
    val minHeight: Dp? = null
)
