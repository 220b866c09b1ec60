/*
 * Models for the rows of a positions filter list: a group title plus three kinds of selectable
 * row, one each for the sorting attribute, the sort direction and the grouping toggle. Every row
 * model defaults to unselected or unchecked, with groupPosition ONLY. The three row models
 * implement PositionedCopyable, so code that builds the list can set each row's groupPosition
 * afterwards.
 */
package brimedex

import androidx.annotation.StringRes
import app.text3.Text
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable

/**
 * Wrapper for the items in the list: no model or dx model, just an UI model.
 * Sealed, so that only defined models can be used.
 */
sealed interface PositionsFilterItem {

    /**
     * Header row; it carries only a string resource id and has no selection state or group
     * position.
     */
    data class PositionsFilterGroupTitleModel(
        @StringRes
        val text: Int,
    ) : PositionsFilterItem

    /**
     * Unlike the other rows, the label is a Text rather than a resource id.
     */
    data class PositionsFilterSortingItemModel(
        val text: Text,
        val sortingAttribute: PositionsFilter.SortingAttribute,
        val selected: Boolean = false,
        override val groupPosition: GroupPosition = GroupPosition.ONLY,
    ) : PositionsFilterItem, PositionedCopyable<PositionsFilterSortingItemModel> {
        /**
         * The named argument resolves to the generated data-class copy, not back to this override,
         * so only groupPosition changes.
         */
        override fun copy(position: GroupPosition) =
            copy(
                groupPosition = position,
            )
    }

    /**
     * The ascending value is the direction this row applies when picked, so one row per direction
     * is expected.
     */
    data class PositionsFilterOrderingItemModel(
        @StringRes
        val text: Int,
        val ascending: Boolean,
        val selected: Boolean = false,
        override val groupPosition: GroupPosition = GroupPosition.ONLY,
    ) : PositionsFilterItem, PositionedCopyable<PositionsFilterOrderingItemModel> {
        override fun copy(position: GroupPosition) =
            copy(
                groupPosition = position,
            )
    }

    data class PositionsFilterGroupingItemModel(
        @StringRes
        val text: Int,
        val checked: Boolean = false,
        override val groupPosition: GroupPosition = GroupPosition.ONLY,
    ) : PositionsFilterItem, PositionedCopyable<PositionsFilterGroupingItemModel> {
        override fun copy(position: GroupPosition) =
            copy(
                groupPosition = position,
            )
    }
}
