/*
 * Models one row of the regulatory update details list: a string-resource label, an optional
 * display text, an icon resource, the action the row offers and its place in a group. The private
 * constructor forces rows through the two companion factories, which pick label and icon from
 * whether a value exists.
 */
package belletia

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.text3.Text
import compose.Keep2
import resources2.DrawableIds
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable

@Keep2
data class RegulatoryUpdateDetailsItem private constructor(
    @StringRes
    val label: Int,
    val value: Text?,
    @DrawableRes
    val icon: Int,
    val action: ItemAction,
    override val groupPosition: GroupPosition = GroupPosition.ONLY
) : PositionedCopyable<RegulatoryUpdateDetailsItem> {

    /**
     * Satisfies PositionedCopyable by delegating to the data-class copy, so only groupPosition
     * changes and every other field is kept.
     */
    override fun copy(position: GroupPosition): RegulatoryUpdateDetailsItem {
        return copy(groupPosition = position)
    }

    companion object {

        /**
         * Always creates an item; without a value it shows [newLabel] and the missing-value icon.
         */
        fun createWithFallback(
            @StringRes label: Int,
            @StringRes newLabel: Int,
            value: Text?,
            action: ItemAction,
        ): RegulatoryUpdateDetailsItem {
            return RegulatoryUpdateDetailsItem(
                label = if (value != null) label else newLabel,
                value = value,
                icon = if (value != null) DrawableIds.valueIcon else DrawableIds.missingValueIcon,
                action = action,
            )
        }

        /**
         * For rows that should disappear when data is missing; a present value always gets the
         * given label and the value icon.
         */
        fun createOrNull(
            @StringRes label: Int,
            value: Text?,
            action: ItemAction
        ): RegulatoryUpdateDetailsItem? {
            // Returning null here lets callers drop the row with listOfNotNull.
            if (value == null) return null
            return RegulatoryUpdateDetailsItem(
                label = label,
                value = value,
                icon = DrawableIds.valueIcon,
                action = action,
            )
        }
    }
}
