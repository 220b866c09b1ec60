/*
 * Exposes an icon button in this package by passing every argument, in the same order, to
 * CoreIconButton.
 */
package button

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.products.ui.CoreIconButton

@Composable
fun IconButton(
    size: IconButtonSizes,
    color: ButtonColors,
    @DrawableRes icon: Int,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
) {
    CoreIconButton(size, color, icon, modifier, onClick, enabled)
}
