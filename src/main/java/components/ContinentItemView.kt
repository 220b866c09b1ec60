package components

import androidx.annotation.DrawableRes
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

/**
 * Icons of list items: a drawable tinted with the given colour.
 */
object ContinentItemView {
    @Composable
    fun Icon(@DrawableRes id: Int, color: Color) {
        Icon(painter = painterResource(id), contentDescription = null, tint = color)
    }
}
