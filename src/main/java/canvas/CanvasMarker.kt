/*
 * Wraps the path drawn for the selection marker, and compares and hashes by that path alone, so
 * two markers with equal paths are equal.
 */
package canvas

import androidx.compose.ui.graphics.Path as S0_2

class CanvasMarker(
    val path: S0_2
) {
    override fun toString(): String = "CanvasMarker(path=$path)"

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other is CanvasMarker -> this.eq(other)
        else -> false
    }

    private fun eq(other: CanvasMarker): Boolean = this.path == other.path


    override fun hashCode(): Int = path.hashCode()
}
