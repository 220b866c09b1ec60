/*
 * Holds a list item's background colour and optional hover and press colours. equals and hashCode
 * compare all three by value, and the theme-based default leaves the background unspecified.
 */
package ui.listitem

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import app.theme.Theme

@Immutable
class ListItemColors(
    val background: Color,
    val hovered: Color? = null,
    val pressed: Color? = null
) {
    companion object {
        /**
         * Built anew from the current theme on every read, so it must be read during composition.
         */
        val default: ListItemColors
            @Composable
            get() = ListItemColors(
                background = Color.Unspecified,
                hovered = Theme.colors.hovered,
                pressed = Theme.colors.pressed
            )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListItemColors) return false

        if (background != other.background) return false
        if (hovered != other.hovered) return false
        if (pressed != other.pressed) return false

        return true
    }

    override fun hashCode(): Int {
        var result = background.hashCode()
        // A null colour hashes as 0, and multiplying by 31 spreads the three fields.
        result = 31 * result + (hovered?.hashCode() ?: 0)
        result = 31 * result + (pressed?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ListItemColors(background=$background, hovered=$hovered, pressed=$pressed)"
    }
}
