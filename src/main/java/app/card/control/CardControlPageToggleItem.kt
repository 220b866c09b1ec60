/*
 * Describes one toggle row on the card control page, with its text and icon resource ids, the
 * category control it stands for and its checked state. The superclass gets the enabled flag and
 * an OnToggleTemporaryBlock action built from isChecked at construction. So every item made
 * through copyWith or copy gets an action that matches its own checked state. Equality, hashing
 * and the string form are written by hand over the same seven properties.
 */
package app.card.control

import androidx.compose.runtime.internal.StabilityInferred as z_2
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.solvevia.banking.api.card.model.CategoryControl
import ui.listitem.GroupPosition

@z_2(parameters = 0)
class CardControlPageToggleItem(
    @StringRes val title: Int,
    @StringRes val subtitle: Int,
    @DrawableRes val icon: Int,
    val categoryControl: CategoryControl,
    val isChecked: Boolean,
    override val enabled: Boolean = true,
    override val groupPosition: GroupPosition = GroupPosition.ONLY
) : CardControlItem(enabled, CardAction.OnToggleTemporaryBlock(isChecked)) {

    /**
     * Each parameter defaults to the current value, so callers name only the fields they change.
     * The result is a new instance, and this one stays as it was.
     */
    fun copyWith(
        @StringRes title: Int = this.title,
        @StringRes subtitle: Int = this.subtitle,
        @DrawableRes icon: Int = this.icon,
        categoryControl: CategoryControl = this.categoryControl,
        isChecked: Boolean = this.isChecked,
        enabled: Boolean = this.enabled,
        groupPosition: GroupPosition = this.groupPosition
    ): CardControlPageToggleItem = CardControlPageToggleItem(
        title,
        subtitle,
        icon,
        categoryControl,
        isChecked,
        enabled,
        groupPosition
    )

    /**
     * Moves the item to another place in its group and keeps every other field.
     */
    override fun copy(position: GroupPosition) = copyWith(groupPosition = position)

    /**
     * Compares all seven constructor properties. The action passed to the superclass is not
     * checked here, but it depends only on isChecked.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CardControlPageToggleItem) return false

        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (icon != other.icon) return false
        if (categoryControl != other.categoryControl) return false
        if (isChecked != other.isChecked) return false
        if (enabled != other.enabled) return false
        if (groupPosition != other.groupPosition) return false

        return true
    }

    /**
     * Folds the same properties in the same order as equals, using multiplier 31, so equal items
     * always give equal hashes.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + categoryControl.hashCode()
        result = 31 * result + isChecked.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + groupPosition.hashCode()
        return result
    }

    override fun toString(): String =
        "CardControlPageToggleItem(title=$title, subtitle=$subtitle, icon=$icon, categoryControl=$categoryControl, " +
            "isChecked=$isChecked, enabled=$enabled, groupPosition=$groupPosition)"
}
