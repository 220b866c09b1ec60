/*
 * Holds one chart axis as a start offset, a drawn path and a label, with value-style equality,
 * hashing and text form over all three.
 */
package canvas

import androidx.compose.ui.geometry.Offset as e_2
import androidx.compose.ui.graphics.Path as S0_2

class CanvasAxis(
    val startOffset: e_2,
    val path: S0_2,
    val label: String
) {
    override fun toString(): String = "CanvasAxis(startOffset=$startOffset, path=$path, label=$label)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CanvasAxis) return false
        if (startOffset != other.startOffset) return false
        if (path != other.path) return false
        if (label != other.label) return false
        return true
    }

    /**
     * Combines the three field hashes with the usual 31 multiplier in the same order that equals
     * compares them.
     */
    override fun hashCode(): Int = (startOffset.hashCode() * 31 + path.hashCode()) * 31 + label.hashCode()
}
