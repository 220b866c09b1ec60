/*
 * Lets items expose a group position and copy with another.
 */
package ui.listitem

interface PositionedCopyable<T : PositionedCopyable<T>> {
    val groupPosition: GroupPosition

    fun copy(position: GroupPosition): T
}
