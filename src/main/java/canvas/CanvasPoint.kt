/*
 * Pairs an integer index with an on-canvas offset. pointIndex and pointOffset only alias the two
 * fields, and the component functions allow destructuring such as val (index, offset) = point.
 */
package canvas

import androidx.compose.ui.geometry.Offset as e_2

class CanvasPoint(
    val index: Int,
    val offset: e_2
) {

    val pointIndex: Int
        get() = index

    val pointOffset: e_2
        get() = offset

    operator fun component1(): Int = index

    operator fun component2(): e_2 = offset

    override fun toString(): String = "CanvasPoint(index=$index, offset=$offset)"
    /**
     * Unlike the other canvas classes, there is no identity shortcut here. Equality rests on index
     * and offset alone.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is CanvasPoint -> this.eq(other)
            else -> false
        }
    }

    private fun eq(other: CanvasPoint): Boolean {
        return this.index == other.index
                && this.offset == other.offset
    }


    /**
     * By operator precedence, this is 31 times the index hash plus the offset hash.
     */
    override fun hashCode(): Int = 31 *
            index.hashCode() + offset.hashCode()
}
