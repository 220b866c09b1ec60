package postbox

import ui.listitem.GroupPosition

/**
 * An entry of the postbox list: a document ([PostboxAppItemModel]) or the web postbox entry
 * ([PostboxPlaceholder]), which always forms a group of its own.
 */
interface PostboxItem {
    /** Tells entries apart when the selection is toggled. */
    val itemId: Long get() = hashCode().toLong()

    val groupPosition: GroupPosition get() = GroupPosition.ONLY
}
