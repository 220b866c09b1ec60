package brimedex

import androidx.annotation.StringRes
import app.text3.Text
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable

/**
 * Wrapper for the items in the list: no model or dx model, just an UI model.
 * Sealed, so that only defined models can be used.
 */
sealed interface BrimeDexItem {

    /**
     * Titles hold a raw string resource id, while sorting items hold a Text.
     */
    data class BrimeDexGroupTitleModel(
        @StringRes
        val text: Int,
    ) : BrimeDexItem

    /**
     * Items start as GroupPosition.ONLY until copy(position) assigns their place in a group.
     */
    data class BrimeDexSortingItemModel(
        val text: Text,
        val sortingAttribute: BrimeDex.SortingAttribute,
        val selected: Boolean = false,
        override val groupPosition: GroupPosition = GroupPosition.ONLY,
    ) : BrimeDexItem, PositionedCopyable<BrimeDexSortingItemModel> {
        /**
         * The named argument resolves to the generated data-class copy, not this overload, so
         * there is no recursion. Only groupPosition changes and every other field is kept.
         */
        override fun copy(position: GroupPosition) =
            copy(
                groupPosition = position,
            )
    }

    data class BrimeDexOrderingItemModel(
        @StringRes
        val text: Int,
        val ascending: Boolean,
        val selected: Boolean = false,
        override val groupPosition: GroupPosition = GroupPosition.ONLY,
    ) : BrimeDexItem, PositionedCopyable<BrimeDexOrderingItemModel> {
        override fun copy(position: GroupPosition) =
            copy(
                groupPosition = position,
            )
    }

    data class BrimeDexGroupingItemModel(
        @StringRes
        val text: Int,
        val checked: Boolean = false,
        override val groupPosition: GroupPosition = GroupPosition.ONLY,
    ) : BrimeDexItem, PositionedCopyable<BrimeDexGroupingItemModel> {
        override fun copy(position: GroupPosition) =
            copy(
                groupPosition = position,
            )
    }
}
