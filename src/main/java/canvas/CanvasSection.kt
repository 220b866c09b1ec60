/*
 * One section of a chart line, made of an index, a section kind and its points. The two predicates
 * group the kinds, so GAP_CUT counts as both a gap and a cut.
 */
package canvas

class CanvasSection(
    val index: Int,
    val type: SectionType,
    val points: List<CanvasPoint>
) {
    fun isCut() = type == SectionType.GAP_CUT || type == SectionType.CUT

    fun isGap() = type == SectionType.GAP || type == SectionType.GAP_CUT


    override fun toString(): String =
        ("CanvasSection(index=$index, type=$type, points=$points)")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CanvasSection) return false
        if (index != other.index) return false
        if (type != other.type) return false
        if (points != other.points) return false
        return true
    }

    override fun hashCode(): Int = (index.hashCode() * 31 + type.hashCode()) * 31 + points.hashCode()


    /**
     * FIRST is neither a cut nor a gap under isCut and isGap.
     */
    enum class SectionType {
        FIRST, GAP, CUT, GAP_CUT
    }
}
